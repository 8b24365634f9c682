package co.jaldera.showshow.util.density;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import co.jaldera.showshow.R;

public final class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	/**
	 * Each call creates a new dialog, and the focus handler acts on the dialog that received
	 * the focus change.
	 */
	public static LoadingDialog create(Context context) {
		LoadingDialog instance = new LoadingDialog(context);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		findViewById(R.id.load_img).setVisibility(View.VISIBLE);
	}
}
