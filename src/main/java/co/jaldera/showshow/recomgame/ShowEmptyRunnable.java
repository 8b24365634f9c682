/*
 * Switches the recommendation screen to its empty panel and hides the content, loading and error
 * panels; showEmptyState posts it.
 */
package co.jaldera.showshow.recomgame;

import android.view.View;

final class ShowEmptyRunnable implements Runnable {
    final RecomGameFragment fragment;

    ShowEmptyRunnable(RecomGameFragment recomGameFragment) {
        this.fragment = recomGameFragment;
    }

    @Override
    public final void run() {
        fragment.contentView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.GONE);
    }
}
