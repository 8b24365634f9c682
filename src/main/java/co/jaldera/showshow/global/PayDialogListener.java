/*
 * Handles the two buttons of a pay prompt. Confirm only dismisses the dialog, if one was given.
 * Cancel opens ActPayMain and, since the constructor always sets finishOnCancel to true, then
 * finishes the calling activity.
 */
package co.jaldera.showshow.global;

import android.app.Activity;

import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class PayDialogListener implements ConfirmDialogListener {
	private final Activity activity;
	private final MessageDialog dialog;
	private final boolean finishOnCancel;
	
	PayDialogListener(MessageDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
		this.finishOnCancel = true;
	}

	@Override
	public final void onCancelBtnPressed() {
		ActPayMain.start(this.activity);
		if (this.finishOnCancel) {
			this.activity.finish();
		}
	}

	@Override
	public final void onConfirmBtnPressed() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
