/*
 * Runnable that switches to the empty related-downloads state through showNoDownloadRelationView
 * and captures nothing but the activity.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$8 implements Runnable {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$8(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void run() {
        this.activity.showNoDownloadRelationView();
    }
}
