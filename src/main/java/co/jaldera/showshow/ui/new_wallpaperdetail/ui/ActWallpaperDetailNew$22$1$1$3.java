/*
 * Runnable posted when the hide task completes: it removes the loading view with View.GONE and
 * shows a fixed success toast. It receives no result status, so every completion is treated as
 * success.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.global.ToastUtil;

class ActWallpaperDetailNew$22$1$1$3 implements Runnable {
    final /* synthetic */ ActWallpaperDetailNew$22$1$1 outer;

    ActWallpaperDetailNew$22$1$1$3(ActWallpaperDetailNew$22$1$1 actWallpaperDetailNew$22$1$1) {
        this.outer = actWallpaperDetailNew$22$1$1;
    }

    @Override
    public void run() {
        this.outer.outer.outer.activity.loadingView.setVisibility(8);
        ToastUtil.show(this.outer.outer.outer.activity, "埋得妥妥的^o^!");
    }
}
