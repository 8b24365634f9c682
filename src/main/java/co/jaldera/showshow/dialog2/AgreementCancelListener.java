/*
 * Handles the agreement dialog's cancel button: it may dismiss the dialog, always calls the cancel
 * callback, then may finish the host activity.
 */
package co.jaldera.showshow.dialog2;

import android.view.View;

final class AgreementCancelListener implements View.OnClickListener {
	final AgreementDialog dialog;

	AgreementCancelListener(AgreementDialog dialog) {
		this.dialog = dialog;
	}
	public final void onClick(View v) {
		if (dialog.dismissOnClick) {
			dialog.dismiss();
		}
		dialog.listener.onCancelBtnPressed();
		if (dialog.finishOnClick) {
			dialog.activity.finish();
		}
	}
}
