/*
 * Runnable that hides ActPayDetailForGameCard's info panel and text, then shows the message as a
 * toast; run it on the UI thread.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class GameCardFailToastTask implements Runnable {

	final ActPayDetailForGameCard card;
	private final String message;

	GameCardFailToastTask(ActPayDetailForGameCard card, String message) {
		this.card = card;
		this.message = message;
	}

	@Override
	public void run() {
		card.infoLayout.setVisibility(View.GONE);
		card.infoText.setVisibility(View.GONE);
		card.showToast(message);
	}

}
