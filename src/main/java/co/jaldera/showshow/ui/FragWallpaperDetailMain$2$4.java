/*
 * Runs on the UI thread when a download fails. It resets the controls the same way a pause does:
 * it restores preBtn, enables downloadBtn and hides cocoView.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$2$4 implements Runnable {
    final FragWallpaperDetailMain$2 outer;

    FragWallpaperDetailMain$2$4(FragWallpaperDetailMain$2 listener) {
        outer = listener;
    }

    public void run() {
        outer.fragment.preBtn.b();
        outer.fragment.downloadBtn.setEnabled(true);
        outer.fragment.cocoView.setVisibility(4);
    }
}
