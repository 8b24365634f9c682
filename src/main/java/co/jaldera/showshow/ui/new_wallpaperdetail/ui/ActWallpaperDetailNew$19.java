/*
 * Opens the profile screen for the wallpaper's uploader. The user id is read from the activity's
 * current detail bean when the click happens, not when the listener is built.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.view.View;

import co.jaldera.showshow.ui.account.ActUserInfo;

class ActWallpaperDetailNew$19
implements View.OnClickListener {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$19(ActWallpaperDetailNew actWallpaperDetailNew) {
        activity = actWallpaperDetailNew;
    }

    @Override
    public void onClick(View view) {
        ActWallpaperDetailNew actWallpaperDetailNew = this.activity;
        String string2 = this.activity._detailBean._userBean.userId;
        ActUserInfo.show(actWallpaperDetailNew, string2);
    }
}
