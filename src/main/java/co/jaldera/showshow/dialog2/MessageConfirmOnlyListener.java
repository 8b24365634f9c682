/*
 * Confirm handler for a MessageDialog built from a plain Context: it may dismiss, then calls the
 * confirm callback, and never finishes an activity.
 */
package co.jaldera.showshow.dialog2;

import android.view.View;

final class MessageConfirmOnlyListener implements View.OnClickListener {
	final MessageDialog dialog;

	MessageConfirmOnlyListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		if (dialog._isDismiss) {
			dialog.dismiss();
		}
		dialog._listener.onConfirmBtnPressed();
	}
}
