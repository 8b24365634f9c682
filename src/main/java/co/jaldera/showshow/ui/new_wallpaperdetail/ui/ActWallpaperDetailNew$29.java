/*
 * Runnable that reports a failed download on the button matching its resource type: WallPaper uses
 * setWallpaperBtn and Apk uses downloadApkBtn. The Apk check puts the constant first but still
 * compares by identity, and any other type does nothing.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.download3.ResourceType;

class ActWallpaperDetailNew$29 implements Runnable {
    private final /* synthetic */ ResourceType val$downloadType;
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$29(ActWallpaperDetailNew actWallpaperDetailNew, ResourceType resourceType) {
        this.activity = actWallpaperDetailNew;
        this.val$downloadType = resourceType;
    }

    @Override
    public void run() {
        if (this.val$downloadType == ResourceType.WallPaper) {
            this.activity.downloadFail(this.activity.setWallpaperBtn);
        } else if (ResourceType.Apk == this.val$downloadType) {
            this.activity.downloadFail(this.activity.downloadApkBtn);
        }
    }
}
