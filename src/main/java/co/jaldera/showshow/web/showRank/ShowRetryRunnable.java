/*
 * Puts the rank screen into its error state: the loading layout and the pull-to-refresh view are
 * hidden and the retry layout is shown, with each step skipped when the fragment has no view. This
 * run sets the fragment as the retry layout's click listener, so a tap there reaches
 * ShowRankFragment.onClick, which refreshes the page for the current mode.
 */
package co.jaldera.showshow.web.showRank;

import android.view.View;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.R;

final class ShowRetryRunnable implements Runnable {
    final ShowRankFragment owner;
    
    ShowRetryRunnable(final ShowRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        View loadingLayout = null;
        if (owner.getView() != null)
            loadingLayout = owner.getView().findViewById(R.id.loading_layout);
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
        View retryLayout = null;
        if (owner.getView() != null) {
            owner.retryView = owner.getView().findViewById(R.id.retry_layout2);
            owner.retryView.setOnClickListener(owner);
            retryLayout = owner.retryView;
        }
        if (retryLayout != null)
            retryLayout.setVisibility(View.VISIBLE);
        PullToRefreshView refreshView = owner.getRefreshView();
        if (refreshView != null)
            refreshView.setVisibility(View.GONE);
    }
}
