/*
 * Runnable that finishes a completed download on the fragment, with follow-up steps chosen by its
 * type.
 */
package co.jaldera.showshow.ui;

import android.content.Intent;

import co.jaldera.a.c.b.a_2;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.f.c;
import co.jaldera.showshow.g.i;

class FragWallpaperDetailMain$14 implements Runnable {
    private final c downloadType;
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$14(FragWallpaperDetailMain fragWallpaperDetailMain, c cVar) {
        fragment = fragWallpaperDetailMain;
        downloadType = cVar;
    }

    public void run() {
        if (downloadType == c.WallPaper) {
            // For WallPaper, it reports the wallpaper id through i.a and relabels the button for
            // setting the wallpaper. It then calls go2DownorFlash with mode 1 and broadcasts the
            // updateResourceCount action so that receivers can refresh their counts.
            i.a(fragment.dBean.p()).build(fragment.responseHandle);
            fragment.downloadComplete(fragment.downloadBtn, "设为壁纸");
            fragment.go2DownorFlash(fragment.dBean, 1);
            Intent intent = new Intent();
            intent.setAction("co.jaldera.showshow.updateResourceCount");
            fragment.ctx.sendBroadcast(intent);
        } else if (downloadType == c.unlocker) {
            // For unlocker, it relabels the button for the lock screen, opens sharing, and then
            // calls setUnlocker.
            fragment.downloadComplete(fragment.unlockerBtn, "设置锁屏");
            fragment.OpenShare();
            fragment.setUnlocker();
        } else if (downloadType == c.Apk) {
            fragment.downloadComplete(fragment.apkBtn, "安装到本地");
            // For Apk, it looks up the stored download record for this picture id and the Apk
            // type, and passes its h field to a_2.a.
            a_2.a(MyApplication.b_3.d().c(fragment.getPicId(), c.Apk).h);
        }
    }
}
