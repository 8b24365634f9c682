/*
 * Runnable that toasts an error on ActPayHistory and hides its loading view, leaving the list and
 * empty text as they were.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class HistoryErrorTask implements Runnable {

	final ActPayHistory history;
	private final String message;

	HistoryErrorTask(ActPayHistory history, String message) {
		this.history = history;
		this.message = message;
	}

	@Override
	public void run() {
		history.showToast(message);
		history.loadingView.setVisibility(View.GONE);
	}
	
}
