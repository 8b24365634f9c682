/*
 * Runnable that shows ActPayDetailForCredit's info panel and puts the message in its text view,
 * the visible counterpart of the fail and dialog tasks.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class CreditShowMessageTask implements Runnable {

	final ActPayDetailForCredit credit;
	private final String message;

	CreditShowMessageTask(ActPayDetailForCredit credit, String message) {
		this.credit = credit;
		this.message = message;
	}

	@Override
	public void run() {
		credit.infoLayout.setVisibility(View.VISIBLE);
		credit.infoText.setVisibility(View.VISIBLE);
		credit.infoText.setText(message);
	}

}
