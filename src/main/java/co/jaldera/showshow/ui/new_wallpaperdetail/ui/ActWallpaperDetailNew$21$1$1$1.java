/*
 * Shows the activity's loading view (0 is View.VISIBLE), reaching the activity through the chain
 * of enclosing callback objects.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$21$1$1$1
implements Runnable {
    final ActWallpaperDetailNew$21$1$1 parent;

    ActWallpaperDetailNew$21$1$1$1(ActWallpaperDetailNew$21$1$1 outer) {
        parent = outer;
    }

    @Override
    public void run() {
        this.parent.outer.outer.activity.loadingView.setVisibility(0);
    }
}
