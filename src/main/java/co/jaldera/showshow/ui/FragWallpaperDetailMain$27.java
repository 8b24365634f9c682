/*
 * Runnable that makes the fragment's loading view VISIBLE (0) each time it is run.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$27 implements Runnable {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$27(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void run() {
        fragment.getLoadingView().setVisibility(0);
    }
}
