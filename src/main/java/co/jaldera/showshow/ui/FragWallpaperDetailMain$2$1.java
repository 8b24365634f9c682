/*
 * Runs on the UI thread when a download starts. It calls a() on preBtn and disables downloadBtn so
 * the button cannot be pressed again during the download.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$2$1 implements Runnable {
    final FragWallpaperDetailMain$2 outer;

    FragWallpaperDetailMain$2$1(FragWallpaperDetailMain$2 listener) {
        outer = listener;
    }

    public void run() {
        outer.fragment.preBtn.a();
        outer.fragment.downloadBtn.setEnabled(false);
    }
}
