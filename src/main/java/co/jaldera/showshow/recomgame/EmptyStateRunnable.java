/*
 * Shows the empty-state view and hides the list, loading view and error text; ActRecomGame posts
 * it from showEmptyState.
 */
package co.jaldera.showshow.recomgame;

import android.view.View;

final class EmptyStateRunnable implements Runnable {
	final ActRecomGame activity;

	EmptyStateRunnable(ActRecomGame activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.recommendView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.errorText.setVisibility(View.GONE);
	}
}
