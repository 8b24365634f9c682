/*
 * Runnable with an empty body, so posting it changes nothing on the page.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$5 implements Runnable {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$5(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void run() {
    }
}
