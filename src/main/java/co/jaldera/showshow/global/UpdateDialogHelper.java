/*
 * Shows an update prompt with upgrade and later buttons as soon as it is constructed. Confirming
 * goes through UpdateConfirmListener, which reads the activity field back from this helper.
 */
package co.jaldera.showshow.global;

import android.app.Activity;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;

public final class UpdateDialogHelper {

	private final MessageDialog dialog;
	private final String type;
	final Activity activity;
	
	public UpdateDialogHelper(final Activity activity, final String type) {
		super();
		this.type = type;
		this.activity = activity;
		dialog = new MessageDialog(this.activity, false, false);
		// type is matched against wallpaper and unlocker regardless of case. Any other value
		// leaves the content unset, and a null type throws before the dialog is shown.
		if (this.type.equalsIgnoreCase("wallpaper")) {
			dialog.setDialogContent(this.activity.getString(R.string.default_text_app_for_wallpaper));
		} else if (this.type.equalsIgnoreCase("unlocker")) {
			dialog.setDialogContent(this.activity.getString(R.string.default_text_unlocker));
		}
		dialog.visableCancelBtn();
		dialog.visableTitleView();
		dialog.setConfirmBtnName("升级");
		dialog.setCancelBtnName("下次");
		dialog.setDialogTitle("更新提示");
		final UpdateConfirmListener listener = new UpdateConfirmListener(this);
		dialog.setOnDialogEventListener(listener);
		dialog.show();
	}
}
