/*
 * UI-thread task that, while the activity is alive, dismisses the exchange dialog and resets its
 * confirm text and busy flag so it can be used again. It then shows the message in a new
 * MessageDialog.
 */
package co.jaldera.showshow.purchase;

import co.jaldera.showshow.dialog2.MessageDialog;

final class MessageTask implements Runnable {
	private final String message;
	final ExchangeDialog dialog;

	MessageTask(ExchangeDialog dialog, String message) {
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public final void run() {
		if (!this.dialog.activity.isFinishing()) {
			this.dialog.dismiss();
			this.dialog.confirmButton.setText("");
			this.dialog.busy = true;
			MessageDialog messageDialog = new MessageDialog(
					this.dialog.activity);
			messageDialog.setDialogContent(this.message);
			messageDialog.show();
		}
	}
}
