/*
 * Runnable that carries the bitmap from the image loader. It puts the bitmap into the activity's
 * blur image view and only then calls applyBlur, so the view already holds the new image when the
 * blur step runs.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.graphics.Bitmap;

class ActWallpaperDetailNew$23$1 implements Runnable {
    private final /* synthetic */ Bitmap val$loadedImage;
    final /* synthetic */ ActWallpaperDetailNew$23 outer;

    ActWallpaperDetailNew$23$1(ActWallpaperDetailNew$23 actWallpaperDetailNew$23, Bitmap bitmap) {
        this.outer = actWallpaperDetailNew$23;
        this.val$loadedImage = bitmap;
    }

    @Override
    public void run() {
        this.outer.activity.blurImage.setImageBitmap(this.val$loadedImage);
        this.outer.activity.applyBlur();
    }
}
