/*
 * Runs on purchase failure: it passes the message to the dialog's callback and then dismisses, in
 * that order because dismiss resets the callback to EMPTY.
 */
package co.jaldera.showshow.purchase;

final class ShowErrorTask implements Runnable {
	private final String message;
	final GoodsPurchaseDialog dialog;

	ShowErrorTask(GoodsPurchaseDialog dialog, String message) {
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public final void run() {
		this.dialog.callback.onShowErrorDialog(this.message);
		this.dialog.dismiss();
	}
}
