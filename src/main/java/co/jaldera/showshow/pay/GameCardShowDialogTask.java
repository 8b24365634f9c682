/*
 * Runnable that hides ActPayDetailForGameCard's info panel and text and opens a MessageDialog with
 * the message on that activity. It builds a dialog and touches views, so it belongs on the UI
 * thread.
 */
package co.jaldera.showshow.pay;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

final class GameCardShowDialogTask implements Runnable {

	final ActPayDetailForGameCard card;
	private final String message;

	GameCardShowDialogTask(ActPayDetailForGameCard card, String message) {
		this.card = card;
		this.message = message;
	}

	@Override
	public void run() {
		card.infoLayout.setVisibility(View.GONE);
		card.infoText.setVisibility(View.GONE);
		MessageDialog dialog = new MessageDialog(card);
		dialog.setDialogContent(message);
		dialog.show();
	}

}
