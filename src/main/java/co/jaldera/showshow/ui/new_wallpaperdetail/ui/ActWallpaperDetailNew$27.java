/*
 * Runnable that finishes a download for the given resource type. A wallpaper download resets its
 * button with the set-wallpaper label and fills the progress bar. It then either notifies the
 * preview or moves on through go2DownorFlash, and afterwards broadcasts a resource-count update
 * and shares. An APK download resets its button with the install label and installs the file saved
 * by the application's download manager.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.Intent;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.download3.ResourceType;

class ActWallpaperDetailNew$27 implements Runnable {
    private final /* synthetic */ DownloadInfo val$bean;
    private final /* synthetic */ ResourceType val$downloadType;
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$27(ActWallpaperDetailNew actWallpaperDetailNew, ResourceType resourceType, DownloadInfo downloadInfo) {
        this.activity = actWallpaperDetailNew;
        this.val$downloadType = resourceType;
        this.val$bean = downloadInfo;
    }

    @Override
    public void run() {
        if (this.val$downloadType == ResourceType.WallPaper) {
            this.activity.downloadComplete(this.activity.setWallpaperBtn, "设为壁纸");
            // loadingBar may be absent, so filling it to 100 is guarded.
            if (this.activity.loadingBar != null) {
                this.activity.loadingBar.setProgress(100);
            }
            // fromPreview picks the next step: true hands the captured bean to
            // notifiDownloadComplete, and false calls go2DownorFlash with the detail bean and 1.
            if (this.activity.fromPreview) {
                this.activity.notifiDownloadComplete(this.val$bean);
            } else {
                this.activity.go2DownorFlash(this.activity._detailBean, 1);
            }
            // The broadcast and the share run on both branches, after the preview choice has been
            // made.
            Intent intent = new Intent();
            intent.setAction("co.jaldera.showshow.updateResourceCount");
            this.activity.sendBroadcast(intent);
            this.activity.shareWallpaper();
        } else if (this.val$downloadType == ResourceType.Apk) {
            this.activity.downloadComplete(this.activity.downloadApkBtn, "安装到本地");
            // The install path comes from the download manager's record for this wallpaper id and
            // the Apk type, not from the captured bean.
            PackageUtils.installApk(MyApplication.instance.getDownloadManager().getDownloadInfo(this.activity.getWallpaperId(), ResourceType.Apk).savePath);
        }
    }
}
