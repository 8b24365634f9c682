/*
 * Listener for the hide task that turns each callback into a UI update posted through the
 * activity. Start shows the loading view, failure shows the message as a toast and then hides the
 * view, and completion hides the view and shows a success toast.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.social.HideWallpaperListener;
import co.jaldera.showshow.global.ToastUtil;

class ActWallpaperDetailNew$22$1$1 implements HideWallpaperListener {
    final /* synthetic */ ActWallpaperDetailNew$22$1 outer;

    ActWallpaperDetailNew$22$1$1(ActWallpaperDetailNew$22$1 actWallpaperDetailNew$22$1) {
        this.outer = actWallpaperDetailNew$22$1;
    }

    @Override
    public void onCompletedHideWallpaper(int wallpaperid, int resultStatus) {
        // Only the outer link is passed on here, so wallpaperid and resultStatus are dropped.
        this.outer.outer.activity.post(new ActWallpaperDetailNew$22$1$1$3(this));
    }

    @Override
    public void onFailHideWallpaper(String msg) {
        ToastUtil.show(this.outer.outer.activity, msg);
        this.outer.outer.activity.post(new ActWallpaperDetailNew$22$1$1$2(this));
    }

    @Override
    public void onStartHideWallpaper() {
        this.outer.outer.activity.post(new ActWallpaperDetailNew$22$1$1$1(this));
    }
}
