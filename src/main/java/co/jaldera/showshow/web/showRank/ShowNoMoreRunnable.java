/*
 * Sets the rank screen's state once the loader reports that everything is loaded: the loading and
 * retry layouts are hidden and the pull-to-refresh view is shown.
 */
package co.jaldera.showshow.web.showRank;

import android.view.View;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.R;

final class ShowNoMoreRunnable implements Runnable {
    final ShowRankFragment owner;
    
    ShowNoMoreRunnable(final ShowRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each step is skipped when the fragment no longer has a view.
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
            retryLayout.setVisibility(View.GONE);
        PullToRefreshView refreshView = owner.getRefreshView();
        if (refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
            // Passes false to b, where ShowRankFragment.onViewCreated passes true; this call is
            // the only step that sets this state apart from ShowListRunnable.
            refreshView.b(false);
        }
    }
}
