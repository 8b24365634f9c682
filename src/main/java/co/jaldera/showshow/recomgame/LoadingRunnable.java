/*
 * Shows the loading view and hides the list, empty view and error text; ActRecomGame posts it from
 * showLoading.
 */
package co.jaldera.showshow.recomgame;

import android.view.View;

final class LoadingRunnable implements Runnable {
	final ActRecomGame activity;

	LoadingRunnable(ActRecomGame activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.recommendView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		activity.errorText.setVisibility(View.GONE);
	}

}
