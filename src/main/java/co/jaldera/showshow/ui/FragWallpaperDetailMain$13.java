/*
 * Runnable that passes a progress update for one download to the fragment's downloading method. It
 * sends the download bean together with the button chosen by type: downloadBtn for WallPaper,
 * unlockerBtn for unlocker and apkBtn for Apk.
 */
package co.jaldera.showshow.ui;

import cn.seltavex.framework.b.a_2;

import co.jaldera.showshow.f.c;

class FragWallpaperDetailMain$13 implements Runnable {
    /**
     * The bean of the running download is taken at construction and passed on unchanged. A type
     * outside the three listed gets no update.
     */
    private final a_2 bean;
    private final c downloadType;
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$13(FragWallpaperDetailMain fragWallpaperDetailMain, c cVar, a_2 downloadBean) {
        fragment = fragWallpaperDetailMain;
        downloadType = cVar;
        bean = downloadBean;
    }

    public void run() {
        if (downloadType == c.WallPaper) {
            fragment.downloading(fragment.downloadBtn, bean);
        } else if (downloadType == c.unlocker) {
            fragment.downloading(fragment.unlockerBtn, bean);
        } else if (downloadType == c.Apk) {
            fragment.downloading(fragment.apkBtn, bean);
        }
    }
}
