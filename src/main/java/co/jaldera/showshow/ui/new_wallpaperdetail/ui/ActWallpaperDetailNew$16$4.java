/*
 * Hides the loading view after a like request fails; the listener shows the toast itself.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$16$4
implements Runnable {
    final ActWallpaperDetailNew$16 parent;

    ActWallpaperDetailNew$16$4(ActWallpaperDetailNew$16 outer) {
        parent = outer;
    }

    @Override
    public void run() {
        this.parent.activity.loadingView.setVisibility(8);
    }
}
