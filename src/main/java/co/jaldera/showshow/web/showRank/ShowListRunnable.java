/*
 * Reveals the rank list without touching its data: the loading and retry layouts are hidden and
 * the pull-to-refresh view is shown, with each step skipped when the fragment has no view.
 */
package co.jaldera.showshow.web.showRank;

import android.view.View;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.R;

final class ShowListRunnable implements Runnable {
    final ShowRankFragment owner;
    
    ShowListRunnable(final ShowRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        View loadingLayout = null;
        if (owner.getView() != null)
            loadingLayout = owner.getView().findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        PullToRefreshView refreshView = owner.getRefreshView();
        if (refreshView != null)
            refreshView.setVisibility(View.VISIBLE);
        View retryLayout = null;
        if (owner.getView() != null) {
            // The field is refreshed here too, so the fragment's retryView and its click listener
            // stay set whichever state runnable ran last.
            owner.retryView = owner.getView().findViewById(R.id.retry_layout2);
            owner.retryView.setOnClickListener(owner);
            retryLayout = owner.retryView;
        }
        if (retryLayout != null)
            retryLayout.setVisibility(View.GONE);
    }
}
