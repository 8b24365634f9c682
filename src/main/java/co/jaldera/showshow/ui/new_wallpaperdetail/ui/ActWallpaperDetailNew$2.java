/*
 * Switches the detail screen into its loading state: the loading view is shown, and the
 * no-network, bottom and content views are hidden (0 is VISIBLE, 8 is GONE).
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$2
implements Runnable {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$2(ActWallpaperDetailNew actWallpaperDetailNew) {
        activity = actWallpaperDetailNew;
    }

    @Override
    public void run() {
        this.activity.loadingView.setVisibility(0);
        this.activity.noNetView.setVisibility(8);
        this.activity.bottomView.setVisibility(8);
        this.activity.containerView.setVisibility(8);
    }
}
