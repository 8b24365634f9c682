/*
 * Runs when a purchase starts: it clears the dialog's clickable flag, which
 * GoodsPurchaseDialog.onClick checks, and blanks the confirm button text.
 */
package co.jaldera.showshow.purchase;

final class DisableConfirmTask implements Runnable {
	final GoodsPurchaseDialog dialog;

	DisableConfirmTask(GoodsPurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.clickable = false;
		this.dialog.confirmButton.setText("");
	}
}
