/*
 * Posted before a load from page 1, covering both startup and retry. The list stays hidden until
 * ShowDataTask or ShowErrorTask replaces this state.
 */
package co.jaldera.showshow.web.showRank;

import android.view.View;

final class ShowLoadingTask implements Runnable {
    final RankFragment fragment;
    
    ShowLoadingTask(RankFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        // Shows only the loading view. findRetryView also rebinds the retry listener.
        RankFragment.setViewVisibility(RankFragment.findLoadingView(fragment), View.VISIBLE);
        RankFragment.setViewVisibility(RankFragment.findRetryView(fragment), View.GONE);
        RankFragment.setViewVisibility(fragment.getPullView(), View.GONE);
    }
}
