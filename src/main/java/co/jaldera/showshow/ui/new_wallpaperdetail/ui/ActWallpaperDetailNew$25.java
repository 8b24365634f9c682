/*
 * Runnable that routes a download-start event to the matching button: WallPaper starts the
 * set-wallpaper button's download state and Apk starts the download-APK button's. Any other
 * ResourceType, including null, does nothing.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.download3.ResourceType;

class ActWallpaperDetailNew$25 implements Runnable {
    private final /* synthetic */ ResourceType val$downloadType;
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$25(ActWallpaperDetailNew actWallpaperDetailNew, ResourceType resourceType) {
        this.activity = actWallpaperDetailNew;
        this.val$downloadType = resourceType;
    }

    @Override
    public void run() {
        if (this.val$downloadType == ResourceType.WallPaper) {
            this.activity.startDownload(this.activity.setWallpaperBtn);
        } else if (this.val$downloadType == ResourceType.Apk) {
            this.activity.startDownload(this.activity.downloadApkBtn);
        }
    }
}
