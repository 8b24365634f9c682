/*
 * Puts the rank screen into its loading state by showing the loading layout and hiding both the
 * retry layout and the pull-to-refresh view. Each step checks that the fragment still has a view,
 * so a run after the view is gone changes nothing.
 */
package co.jaldera.showshow.web.showRank;

import android.view.View;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.R;

final class ResetViewsRunnable implements Runnable {
    final ShowRankFragment owner;
    
    ResetViewsRunnable(final ShowRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        View mLoadingLayout = null;
        
        if (this.owner.getView() != null) {
            mLoadingLayout = this.owner.getView().findViewById(R.id.loading_layout);
        }

        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }

        View mRetryLayout = null;
        if (this.owner.getView() != null) {
            // The retry view is looked up again and stored on the fragment, so that onClick can
            // match a tap on it by identity.
            this.owner.retryView = this.owner.getView().findViewById(R.id.retry_layout2);
            this.owner.retryView.setOnClickListener(this.owner);
            mRetryLayout = this.owner.retryView;
        }

        if (mRetryLayout != null) {
            mRetryLayout.setVisibility(View.GONE);
        }

        PullToRefreshView mPullToRefreshView = this.owner.getRefreshView();
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setVisibility(View.GONE);
        }
    }
}
