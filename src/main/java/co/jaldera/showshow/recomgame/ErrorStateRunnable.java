/*
 * Shows the error text and hides the list, loading view and empty view; ActRecomGame posts it from
 * showRecommendList.
 */
package co.jaldera.showshow.recomgame;

import android.view.View;

final class ErrorStateRunnable implements Runnable {
	final ActRecomGame activity;

	ErrorStateRunnable(ActRecomGame activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.recommendView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
		activity.errorText.setVisibility(View.VISIBLE);
	}

}
