/*
 * Runnable that forwards a download-progress update to the button for its resource type and passes
 * the DownloadInfo to downloading for display. WallPaper maps to setWallpaperBtn and Apk maps to
 * downloadApkBtn; any other type is ignored, so no button changes. The same routing is used by the
 * start, fail and pause Runnables.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.showshow.download3.ResourceType;

class ActWallpaperDetailNew$26 implements Runnable {
    private final /* synthetic */ DownloadInfo val$bean;
    private final /* synthetic */ ResourceType val$downloadType;
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$26(ActWallpaperDetailNew actWallpaperDetailNew, ResourceType resourceType, DownloadInfo downloadInfo) {
        this.activity = actWallpaperDetailNew;
        this.val$downloadType = resourceType;
        this.val$bean = downloadInfo;
    }

    @Override
    public void run() {
        if (this.val$downloadType == ResourceType.WallPaper) {
            this.activity.downloading(this.activity.setWallpaperBtn, this.val$bean);
        } else if (this.val$downloadType == ResourceType.Apk) {
            this.activity.downloading(this.activity.downloadApkBtn, this.val$bean);
        }
    }
}
