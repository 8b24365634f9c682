/*
 * Switches the recommendation screen to its error text and hides the content, empty and loading
 * panels; showRecommendList posts it.
 */
package co.jaldera.showshow.recomgame;

import android.view.View;

final class ShowErrorRunnable implements Runnable {
    final RecomGameFragment fragment;

    ShowErrorRunnable(RecomGameFragment recomGameFragment) {
        this.fragment = recomGameFragment;
    }

    @Override
    public final void run() {
        fragment.contentView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.VISIBLE);
    }
}
