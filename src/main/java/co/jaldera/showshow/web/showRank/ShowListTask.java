/*
 * Posted when a later page starts loading. It keeps the list visible and hides the loading and
 * retry views.
 */
package co.jaldera.showshow.web.showRank;

import android.view.View;

final class ShowListTask implements Runnable {
    final RankFragment fragment;
    
    ShowListTask(RankFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        RankFragment.setViewVisibility(RankFragment.findLoadingView(fragment), View.GONE);
        RankFragment.setViewVisibility(fragment.getPullView(), View.VISIBLE);
        RankFragment.setViewVisibility(RankFragment.findRetryView(fragment), View.GONE);
    } 
}
