/*
 * Switches the recommendation screen to the loading overlay and hides the content, empty and error
 * panels; showLoading posts it.
 */
package co.jaldera.showshow.recomgame;

import android.view.View;

final class ShowLoadingRunnable implements Runnable {
    final RecomGameFragment fragment;

    ShowLoadingRunnable(RecomGameFragment recomGameFragment) {
        this.fragment = recomGameFragment;
    }

    @Override
    public final void run() {
        fragment.contentView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.errorView.setVisibility(View.GONE);
    }
}
