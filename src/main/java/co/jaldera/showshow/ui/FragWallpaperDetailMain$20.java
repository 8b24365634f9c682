/*
 * Runnable that makes the fragment's loading view VISIBLE (0) when it runs.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$20 implements Runnable {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$20(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void run() {
        fragment.getLoadingView().setVisibility(0);
    }
}
