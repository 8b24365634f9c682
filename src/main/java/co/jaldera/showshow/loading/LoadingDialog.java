/*
 * Wraps a MessageDialog preloaded with the loading-data text. setMessage just forwards to
 * updateMessage, and show and dismiss pass straight to the wrapped dialog.
 */
package co.jaldera.showshow.loading;

import android.content.Context;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;

/**
 * 显示加载信息的对话框
 *
 */
public final class LoadingDialog {

	private final Context context;
	private final MessageDialog dialog;
	
	/**
	 * Building the object shows the dialog at once; dismiss closes it.
	 */
	public LoadingDialog(Context context){
		this.context = context;
		dialog = new MessageDialog(context);
		dialog.setDialogContent(context.getString(R.string.loading_data));
		// The attached listener does nothing on either button.
		dialog.setOnDialogEventListener(new LoadingDialogListener(this));
		dialog.show();
	}

	public final void updateMessage(String msg) {
		dialog.setDialogContent(msg);
	}

	public final void setMessage(String msg) {
		updateMessage(msg);
	}

	public final void show() {
		dialog.show();
	}

	public final void dismiss() {
		dialog.dismiss();
	}

}
