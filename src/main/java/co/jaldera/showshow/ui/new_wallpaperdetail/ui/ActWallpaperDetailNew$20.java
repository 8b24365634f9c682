/*
 * Click handler that closes the detail activity by calling finish on it.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.view.View;

class ActWallpaperDetailNew$20
implements View.OnClickListener {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$20(ActWallpaperDetailNew actWallpaperDetailNew) {
        activity = actWallpaperDetailNew;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
