/*
 * Shows the loading view when a like request starts; 0 is View.VISIBLE.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$16$3
implements Runnable {
    final ActWallpaperDetailNew$16 parent;

    ActWallpaperDetailNew$16$3(ActWallpaperDetailNew$16 outer) {
        parent = outer;
    }

    @Override
    public void run() {
        this.parent.activity.loadingView.setVisibility(0);
    }
}
