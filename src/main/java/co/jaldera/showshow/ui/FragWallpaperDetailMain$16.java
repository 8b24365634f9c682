/*
 * Runnable that shows a paused download on the button that matches its type (downloadBtn,
 * unlockerBtn or apkBtn). It passes the bean's g and f fields to downloadPause.
 */
package co.jaldera.showshow.ui;

import cn.seltavex.framework.b.a_2;

import co.jaldera.showshow.f.c;

class FragWallpaperDetailMain$16 implements Runnable {
    private final a_2 bean;
    private final c downloadType;
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$16(FragWallpaperDetailMain fragWallpaperDetailMain, c cVar, a_2 downloadBean) {
        fragment = fragWallpaperDetailMain;
        downloadType = cVar;
        bean = downloadBean;
    }

    public void run() {
        if (downloadType == c.WallPaper) {
            // g and f are read when the runnable executes, not when it is built, so they hold
            // whatever the bean contains at that moment.
            fragment.downloadPause(fragment.downloadBtn, bean.g, bean.f);
        } else if (downloadType == c.unlocker) {
            fragment.downloadPause(fragment.unlockerBtn, bean.g, bean.f);
        } else if (c.Apk == downloadType) {
            fragment.downloadPause(fragment.apkBtn, bean.g, bean.f);
        }
    }
}
