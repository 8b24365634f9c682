/*
 * Runs once a wallpaper is ready. It sets the network setting in AppSettings, shows a success
 * dialog, and then opens the live wallpaper picker. The picker is skipped when the active live
 * wallpaper's service name ends with LDWallpaperService. The fragment must be attached, since both
 * the wallpaper manager and the dialog use its activity.
 */
package co.jaldera.showshow.adapter2;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.AppSettings;

final class WallpaperSetTask implements Runnable {
    private final ResourceGridAdapter outer;

    WallpaperSetTask(final ResourceGridAdapter outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        WallpaperManager wpm = WallpaperManager.getInstance(this.outer.fragment.getActivity());
        // WallpaperManager returns null here when the current wallpaper is not a live wallpaper.
        WallpaperInfo info = wpm.getWallpaperInfo();
        AppSettings.getInstance().setNetworkSetting(true);
        MessageDialog dlg = new MessageDialog(this.outer.fragment.getActivity());
        dlg.setDialogContent("设置成功!您可返回桌面体验。");

        dlg.show();
        if (info == null) {
            try {
                this.outer.openLiveWallpaper();
            } catch (Exception e) {
                e.printStackTrace();
                final String ds = this.outer.fragment.getString(R.string.sys_wps_error);
                this.outer.showToast(ds);
            }
        } else {
            // Open the live wallpaper picker unless the app's own service is already active
            String pkg = info.getServiceName();
            if (!pkg.endsWith("LDWallpaperService")) {
                this.outer.openLiveWallpaper();
            }
        }
    }
}
