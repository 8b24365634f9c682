/*
 * Prepares a wallpaper download. It stops with a toast when external storage is not mounted.
 * Otherwise it saves a thumbnail of the display image, named after the wallpaper id, and then
 * starts the wallpaper download.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.FileUtils2;
import co.jaldera.showshow.global.ToastUtil;

class ActWallpaperDetailNew$11
implements Runnable {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$11(ActWallpaperDetailNew actWallpaperDetailNew) {
        activity = actWallpaperDetailNew;
    }

    @Override
    public void run() {
        DeviceInfo.getInstance();
        if (!DeviceInfo.isExternalStorageMounted()) {
            ToastUtil.show(this.activity, "\u8bf7\u68c0\u67e5\u662f\u5426\u63d2\u5165sd\u5361");
            return;
        }
        try {
            // For id 123 the file name is 123.jpg. A failure while saving is only logged, so the
            // download still starts.
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(this.activity.getWallpaperId())).append(".jpg");
            FileUtils2.decodeAndSaveThumbnail(this.activity._detailBean._displayImg, stringBuilder.toString());
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        this.activity.StartDownload(ResourceType.WallPaper, this.activity.setWallpaperBtn);
    }
}
