/*
 * Runs after a wallpaper is set. It reads the current live wallpaper info and sets a flag through
 * ag.r().b(true). It shows a success dialog once while the app's live wallpaper is running, and
 * then calls d.b() unless the active service already ends in LDWallpaperService.
 */
package co.jaldera.showshow.ui;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import co.jaldera.showshow.e.a.j;
import co.jaldera.showshow.global.ag;
import co.jaldera.showshow.j.d.a.d;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;

class FragWallpaperDetailMain$24 implements Runnable {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$24(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void run() {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(fragment.getActivity()).getWallpaperInfo();
        ag.r().b(true);
        if (fragment.isDisplayDialog && LDWallpaperInfo.getInstance().isLDWallpaperRunning(fragment.getSafeContext())) {
            j dialog = new j(fragment.getActivity());
            dialog.setDialogContent("设置成功!您可返回桌面体验。");
            dialog.show();
            // isDisplayDialog is cleared so that later runs do not show the dialog again.
            fragment.isDisplayDialog = false;
        }
        // A null info means no live wallpaper is set. In that case, if d.b() throws, a string
        // resource is read and passed to d.a instead.
        if (wallpaperInfo == null) {
            try {
                d.b();
            } catch (Exception e) {
                e.printStackTrace();
                String string = fragment.getActivity().getString(2131296545);
                d.a(string);
            }
        } else if (!wallpaperInfo.getServiceName().endsWith("LDWallpaperService")) {
            d.b();
        }
    }
}
