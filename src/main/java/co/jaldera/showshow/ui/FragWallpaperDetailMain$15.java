/*
 * Runnable that marks a download as failed by calling downloadFail on the button that matches its
 * type: downloadBtn for WallPaper, unlockerBtn for unlocker and apkBtn for Apk. Other types change
 * nothing.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.f.c;

class FragWallpaperDetailMain$15 implements Runnable {
    private final c downloadType;
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$15(FragWallpaperDetailMain fragWallpaperDetailMain, c cVar) {
        fragment = fragWallpaperDetailMain;
        downloadType = cVar;
    }

    public void run() {
        if (downloadType == c.WallPaper) {
            fragment.downloadFail(fragment.downloadBtn);
        } else if (downloadType == c.unlocker) {
            fragment.downloadFail(fragment.unlockerBtn);
        } else if (c.Apk == downloadType) {
            fragment.downloadFail(fragment.apkBtn);
        }
    }
}
