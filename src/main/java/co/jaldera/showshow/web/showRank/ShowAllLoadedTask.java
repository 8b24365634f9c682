/*
 * Posted when a page after the first comes back empty. It hides loading and retry, keeps the list
 * visible and calls b(false) on the pull view.
 */
package co.jaldera.showshow.web.showRank;

import android.view.View;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

final class ShowAllLoadedTask implements Runnable {
    final RankFragment fragment;
    
    ShowAllLoadedTask(RankFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        RankFragment.setViewVisibility(RankFragment.findLoadingView(fragment), View.GONE);
        RankFragment.setViewVisibility(RankFragment.findRetryView(fragment), View.GONE);
        PullToRefreshView pullView = fragment.getPullView();
        RankFragment.setViewVisibility(pullView, View.VISIBLE);
        // getPullView returns null once the fragment view is gone, hence the check before b.
        if (pullView != null) {
            pullView.b(false);
        }
    }
}
