/*
 * Runnable that shows the fragment's loading view by setting it to VISIBLE (0).
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$25 implements Runnable {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$25(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void run() {
        fragment.getLoadingView().setVisibility(0);
    }
}
