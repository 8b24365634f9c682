/*
 * Runnable posted when the hide task starts; it shows the activity's loading view (0 is
 * View.VISIBLE), which it reaches through three outer links.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$22$1$1$1 implements Runnable {
    final /* synthetic */ ActWallpaperDetailNew$22$1$1 outer;

    ActWallpaperDetailNew$22$1$1$1(ActWallpaperDetailNew$22$1$1 actWallpaperDetailNew$22$1$1) {
        this.outer = actWallpaperDetailNew$22$1$1;
    }

    @Override
    public void run() {
        this.outer.outer.outer.activity.loadingView.setVisibility(0);
    }
}
