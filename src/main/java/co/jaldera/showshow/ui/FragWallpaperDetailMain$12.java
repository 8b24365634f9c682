/*
 * Runnable that picks the button for a download type and calls startDownload with it: downloadBtn
 * for WallPaper, unlockerBtn for unlocker and apkBtn for Apk. Any other type leaves every button
 * unchanged.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.f.c;

class FragWallpaperDetailMain$12 implements Runnable {
    private final c downloadType;
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$12(FragWallpaperDetailMain fragWallpaperDetailMain, c cVar) {
        fragment = fragWallpaperDetailMain;
        downloadType = cVar;
    }

    public void run() {
        if (downloadType == c.WallPaper) {
            fragment.startDownload(fragment.downloadBtn);
        } else if (downloadType == c.unlocker) {
            fragment.startDownload(fragment.unlockerBtn);
        } else if (downloadType == c.Apk) {
            fragment.startDownload(fragment.apkBtn);
        }
    }
}
