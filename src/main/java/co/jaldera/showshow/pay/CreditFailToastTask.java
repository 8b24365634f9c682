/*
 * Runnable for ActPayDetailForCredit that hides the info panel and its text, then shows the
 * message as a toast; it touches views, so it must run on the UI thread.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class CreditFailToastTask implements Runnable {

	final ActPayDetailForCredit credit;
	private final String message;

	CreditFailToastTask(ActPayDetailForCredit credit, String message) {
		this.credit = credit;
		this.message = message;
	}

	@Override
	public void run() {
		credit.infoLayout.setVisibility(View.GONE);
		credit.infoText.setVisibility(View.GONE);
		credit.showToast(message);
	}

}
