/*
 * Runs on the UI thread when a download pauses. It calls b() on preBtn, enables downloadBtn again
 * and makes cocoView INVISIBLE (4), which keeps its layout space.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$2$3 implements Runnable {
    final FragWallpaperDetailMain$2 outer;

    FragWallpaperDetailMain$2$3(FragWallpaperDetailMain$2 listener) {
        outer = listener;
    }

    public void run() {
        outer.fragment.preBtn.b();
        outer.fragment.downloadBtn.setEnabled(true);
        outer.fragment.cocoView.setVisibility(4);
    }
}
