/*
 * Handles the speed-pay button: it opens the payment confirmation dialog on the caller activity,
 * then dismisses the current dialog.
 */
package co.jaldera.showshow.dialog2;

import android.view.View;

final class SpeedPayClickListener implements View.OnClickListener {
	final MessageDialog dialog;

	SpeedPayClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.doSpeedPay(dialog._caller);
		dialog.dismiss();
	}
}
