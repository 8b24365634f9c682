/*
 * Posted on a failed or empty first load. It hides loading and the list and shows the retry
 * button, binding its click listener through findRetryView.
 */
package co.jaldera.showshow.web.showRank;

import android.view.View;

final class ShowErrorTask implements Runnable {
    final RankFragment fragment;
    
    ShowErrorTask(RankFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        RankFragment.setViewVisibility(RankFragment.findLoadingView(fragment), View.GONE);
        RankFragment.setViewVisibility(RankFragment.findRetryView(fragment), View.VISIBLE);
        RankFragment.setViewVisibility(fragment.getPullView(), View.GONE);
    } 
}
