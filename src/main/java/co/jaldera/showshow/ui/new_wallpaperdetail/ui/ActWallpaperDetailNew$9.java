/*
 * Runnable that calls showNoDownloadRelationView to show the empty related-downloads state; it
 * keeps only the activity.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$9 implements Runnable {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$9(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void run() {
        this.activity.showNoDownloadRelationView();
    }
}
