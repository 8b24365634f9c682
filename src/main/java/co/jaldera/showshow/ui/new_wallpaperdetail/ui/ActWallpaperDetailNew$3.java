/*
 * Runnable for a successful detail load: it hides the loading and no-network views and shows the
 * bottom bar and content container (8 is GONE, 0 is VISIBLE). It then builds the page from the
 * given bean with initComplonents.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.ui.new_wallpaperdetail.model.WallpaperNewDetailBean;

class ActWallpaperDetailNew$3 implements Runnable {
    private final /* synthetic */ WallpaperNewDetailBean val$detailBean;
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$3(ActWallpaperDetailNew actWallpaperDetailNew, WallpaperNewDetailBean wallpaperNewDetailBean) {
        this.activity = actWallpaperDetailNew;
        this.val$detailBean = wallpaperNewDetailBean;
    }

    @Override
    public void run() {
        this.activity.loadingView.setVisibility(8);
        this.activity.noNetView.setVisibility(8);
        this.activity.bottomView.setVisibility(0);
        this.activity.containerView.setVisibility(0);
        this.activity.initComplonents(this.val$detailBean);
    }
}
