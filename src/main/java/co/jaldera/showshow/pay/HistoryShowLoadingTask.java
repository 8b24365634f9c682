/*
 * Runnable that only makes ActPayHistory's loading view visible; HistoryLoadTask and
 * HistoryErrorTask hide it again.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class HistoryShowLoadingTask implements Runnable {

	final ActPayHistory history;

	HistoryShowLoadingTask(ActPayHistory history) {
		this.history = history;
	}

	@Override
	public void run() {
		history.loadingView.setVisibility(View.VISIBLE);
	}

}
