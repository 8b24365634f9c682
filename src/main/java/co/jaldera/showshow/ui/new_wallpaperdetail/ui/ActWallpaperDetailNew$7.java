/*
 * Runnable that switches the page to its empty related-downloads state by calling
 * showNoDownloadRelationView; it holds only the activity.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$7 implements Runnable {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$7(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void run() {
        this.activity.showNoDownloadRelationView();
    }
}
