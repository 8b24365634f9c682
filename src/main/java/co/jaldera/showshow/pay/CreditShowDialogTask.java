/*
 * Runnable that hides ActPayDetailForCredit's info panel and text, then opens a MessageDialog on
 * that activity with the message. It creates a dialog and changes views, so it must run on the UI
 * thread.
 */
package co.jaldera.showshow.pay;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

final class CreditShowDialogTask implements Runnable {

	final ActPayDetailForCredit credit;
	private final String message;

	CreditShowDialogTask(ActPayDetailForCredit credit, String message) {
		this.credit = credit;
		this.message = message;
	}

	@Override
	public void run() {
		credit.infoLayout.setVisibility(View.GONE);
		credit.infoText.setVisibility(View.GONE);
		MessageDialog dialog = new MessageDialog(credit);
		dialog.setDialogContent(message);
		dialog.show();
	}

}
