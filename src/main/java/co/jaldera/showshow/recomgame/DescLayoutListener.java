/*
 * Caps the game description at four lines after its first layout and shows the expand arrow only
 * if the text ran longer. The listener then removes itself, so later layouts keep whatever expand
 * state the user picked.
 */
package co.jaldera.showshow.recomgame;

import android.view.View;
import android.view.ViewTreeObserver;

final class DescLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GameDetailFragment fragment;
    boolean handled;

    DescLayoutListener(GameDetailFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
        handled = false;
    }

    @Override
    public final void onGlobalLayout() {
        if (!handled) {
            handled = true;
            // The line count is read before the four-line cap is applied.
            final int lineCount = fragment.descView.getLineCount();
            fragment.descView.setMaxLines(4);
            if (lineCount > 4) {
                fragment.expandToggle.setVisibility(View.VISIBLE);
            } else {
                fragment.expandToggle.setVisibility(View.GONE);
            }
        }
        fragment.descView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
