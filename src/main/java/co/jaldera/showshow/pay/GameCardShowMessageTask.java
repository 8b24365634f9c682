/*
 * Runnable that makes ActPayDetailForGameCard's info panel and text visible and sets the text to
 * the message.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class GameCardShowMessageTask implements Runnable {

	final ActPayDetailForGameCard card;
	private final String message;

	GameCardShowMessageTask(ActPayDetailForGameCard card, String message) {
		this.card = card;
		this.message = message;
	}

	@Override
	public void run() {
		card.infoLayout.setVisibility(View.VISIBLE);
		card.infoText.setVisibility(View.VISIBLE);
		card.infoText.setText(message);
	}

}
