/*
 * Receives the delete task's start, failure and completion callbacks and hands each one to the
 * activity as a Runnable through its post method, reaching the activity through two outer links.
 * The failure path first shows the server message as a toast, then posts its Runnable.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.social.DeleteWallpaperListener;
import co.jaldera.showshow.global.ToastUtil;

class ActWallpaperDetailNew$21$1$1 implements DeleteWallpaperListener {
    final /* synthetic */ ActWallpaperDetailNew$21$1 outer;

    ActWallpaperDetailNew$21$1$1(ActWallpaperDetailNew$21$1 actWallpaperDetailNew$21$1) {
        this.outer = actWallpaperDetailNew$21$1;
    }

    @Override
    public void onCompletedDeleteWallpaper(int wallpaperid, int resultStatus) {
        // The wallpaper id and result status travel inside the posted Runnable, and nothing in
        // this method inspects resultStatus.
        this.outer.outer.activity.post(new ActWallpaperDetailNew$21$1$1$3(this, resultStatus, wallpaperid));
    }

    @Override
    public void onFailDeleteWallpaper(String msg) {
        ToastUtil.show(this.outer.outer.activity, msg);
        this.outer.outer.activity.post(new ActWallpaperDetailNew$21$1$1$2(this));
    }

    @Override
    public void onStartDeleteWallpaper() {
        this.outer.outer.activity.post(new ActWallpaperDetailNew$21$1$1$1(this));
    }
}
