/*
 * Runnable that shows both ActPayList's loading view and its empty text, with the empty text set
 * to the message.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class ListShowErrorTask implements Runnable {

	final ActPayList list;
	private final String message;

	ListShowErrorTask(ActPayList list, String message) {
		this.list = list;
		this.message = message;
	}

	@Override
	public void run() {
		list.loadingView.setVisibility(View.VISIBLE);
		list.emptyText.setVisibility(View.VISIBLE);
		list.emptyText.setText(message);
	}

}
