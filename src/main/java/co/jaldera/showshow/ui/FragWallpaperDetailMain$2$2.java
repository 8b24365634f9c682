/*
 * Runs on the UI thread for each progress report and keeps downloadBtn disabled while the download
 * is still running.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$2$2 implements Runnable {
    final FragWallpaperDetailMain$2 outer;

    FragWallpaperDetailMain$2$2(FragWallpaperDetailMain$2 listener) {
        outer = listener;
    }

    public void run() {
        outer.fragment.downloadBtn.setEnabled(false);
    }
}
