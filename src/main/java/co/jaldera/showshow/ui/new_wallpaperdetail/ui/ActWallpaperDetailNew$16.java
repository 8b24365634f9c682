/*
 * Receives like events and routes them to the activity. View changes are wrapped in nested
 * runnables and passed to the activity's post. The failure and no-network cases also show the same
 * fixed toast directly.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.social.ZanListener;

class ActWallpaperDetailNew$16
implements ZanListener {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$16(ActWallpaperDetailNew actWallpaperDetailNew) {
        activity = actWallpaperDetailNew;
    }

    @Override
    public void onCompleteZan(int n) {
        this.activity.post(new ActWallpaperDetailNew$16$5(this, n));
    }

    @Override
    public void onFailZan(String string2) {
        this.activity.post(new ActWallpaperDetailNew$16$4(this));
        // The toast is shown from the callback itself, not inside the posted runnable.
        ToastUtil.show(this.activity, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u91cd\u8bd5");
    }

    @Override
    public void onNoLogin() {
        this.activity.post(new ActWallpaperDetailNew$16$2(this));
    }

    @Override
    public void onNoNet() {
        this.activity.post(new ActWallpaperDetailNew$16$1(this));
        ToastUtil.show(this.activity, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u91cd\u8bd5");
    }

    @Override
    public void onStartZan() {
        this.activity.post(new ActWallpaperDetailNew$16$3(this));
    }
}
