/*
 * One-shot pre-draw hook that blurs the blur image view using its own drawing cache just before
 * that view draws.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.view.ViewTreeObserver;

class ActWallpaperDetailNew$24 implements ViewTreeObserver.OnPreDrawListener {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$24(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public boolean onPreDraw() {
        if (this.activity.blurImage != null) {
            // The listener removes itself first, so the blur runs only once; while blurImage is
            // null it stays registered and is tried again on each pre-draw.
            this.activity.blurImage.getViewTreeObserver().removeOnPreDrawListener(this);
            this.activity.blurImage.buildDrawingCache();
            this.activity.blur(this.activity.blurImage.getDrawingCache(), this.activity.blurImage);
        }
        // Returning true lets the current frame go on to draw.
        return true;
    }
}
