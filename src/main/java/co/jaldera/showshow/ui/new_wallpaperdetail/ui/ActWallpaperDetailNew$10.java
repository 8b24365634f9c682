/*
 * Runs after a live wallpaper is set. When the LD wallpaper is running, it shows a confirmation
 * dialog once. It then applies the live wallpaper again through switchPaperStore, unless the
 * system already reports an active service whose name ends in LDWallpaperService. It also turns
 * the network setting on each time it runs.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.livewallpaper.LiveWallpaperSwitcher;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;

class ActWallpaperDetailNew$10
implements Runnable {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$10(ActWallpaperDetailNew actWallpaperDetailNew) {
        activity = actWallpaperDetailNew;
    }

    @Override
    public void run() {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this.activity).getWallpaperInfo();
        AppSettings.getInstance().setNetworkSetting(true);
        // isDisplayDialog is cleared after the dialog shows, so repeated runs show it at most once
        // until something sets the flag again. A finishing activity gets no dialog.
        if (!this.activity.isFinishing() && this.activity.isDisplayDialog && LDWallpaperInfo.getInstance().isLDWallpaperRunning(this.activity)) {
            MessageDialog messageDialog = new MessageDialog(this.activity);
            messageDialog.setDialogContent("\u8bbe\u7f6e\u6210\u529f!\u60a8\u53ef\u8fd4\u56de\u684c\u9762\u4f53\u9a8c\u3002");
            messageDialog.show();
            this.activity.isDisplayDialog = false;
        }
        // A null WallpaperInfo means no live wallpaper is active, so the apply is tried and any
        // exception becomes a toast built from a string resource.
        if (wallpaperInfo == null) {
            try {
                this.activity.switchPaperStore.applyLiveWallpaper();
                return;
            }
            catch (Exception exception) {
                exception.printStackTrace();
                String string2 = this.activity.getString(2131624228);
                this.activity.switchPaperStore.showToast(string2);
                return;
            }
        }
        // When the active service already ends in LDWallpaperService, nothing more is done.
        if (!wallpaperInfo.getServiceName().endsWith("LDWallpaperService")) {
            this.activity.switchPaperStore.applyLiveWallpaper();
            return;
        }
    }
}
