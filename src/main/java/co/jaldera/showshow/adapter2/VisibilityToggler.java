/*
 * Each run flips a progress view between gone and visible and keeps the item's shown flag in step,
 * so the next run reverses it. For example, with shown true the view is hidden and the flag
 * becomes false. The adapter argument is not stored.
 */
package co.jaldera.showshow.adapter2;

import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.model.item.ItemSummary;

final class VisibilityToggler implements Runnable {
    private final ItemSummary wallpaperItem;
    private final TextView progressView;

    VisibilityToggler(ResourceGridAdapter outer, ItemSummary wallpaperItem, TextView progressView) {
        this.wallpaperItem = wallpaperItem;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        if (wallpaperItem.shown) {
            progressView.setVisibility(View.GONE);
            wallpaperItem.shown = false;
        } else {
            progressView.setVisibility(View.VISIBLE);
            wallpaperItem.shown = true;
        }

    }
}
