/*
 * Wraps the activity's initAdView2 call in a Runnable so it can be passed to code that accepts
 * Runnables.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$13
implements Runnable {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$13(ActWallpaperDetailNew actWallpaperDetailNew) {
        activity = actWallpaperDetailNew;
    }

    @Override
    public void run() {
        this.activity.initAdView2();
    }
}
