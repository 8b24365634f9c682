/*
 * Runs on the UI thread after a download is cancelled and passes the fragment's fileListener to
 * downProxy.b.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$2$6 implements Runnable {
    final FragWallpaperDetailMain$2 outer;

    FragWallpaperDetailMain$2$6(FragWallpaperDetailMain$2 listener) {
        outer = listener;
    }

    public void run() {
        outer.fragment.downProxy.b(outer.fragment.fileListener);
    }
}
