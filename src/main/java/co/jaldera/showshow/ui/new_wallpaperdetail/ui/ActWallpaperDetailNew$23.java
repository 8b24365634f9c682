/*
 * Image-load callback for the blurred background, in which only a completed load does anything:
 * the bitmap is handed to the activity through post. Start, failure and cancel are ignored, so a
 * failed load leaves the blur view as it was.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.graphics.Bitmap;
import android.view.View;

import co.jaldera.foundation.common.image.DisplayOptions;

import com.nostra13.universalimageloader.core.assist.FailReason;

class ActWallpaperDetailNew$23 implements DisplayOptions {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$23(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is captured into the Runnable because the view work happens later, outside
        // this callback.
        this.activity.post(new ActWallpaperDetailNew$23$1(this, loadedImage));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
