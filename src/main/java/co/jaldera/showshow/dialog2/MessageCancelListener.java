/*
 * Cancel handler for a MessageDialog built from an Activity: it may dismiss, calls the cancel
 * callback, and finishes the caller only when _isclose is set and the caller is present and not
 * already finishing.
 */
package co.jaldera.showshow.dialog2;

import android.view.View;

final class MessageCancelListener implements View.OnClickListener {
	final MessageDialog dialog;

	MessageCancelListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		if (dialog._isDismiss) {
			dialog.dismiss();
		}
		dialog._listener.onCancelBtnPressed();
		if (dialog._isclose && dialog._caller != null
				&& !dialog._caller.isFinishing()) {
			dialog._caller.finish();
		}
	}
}
