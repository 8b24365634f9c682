/*
 * Runnable that sets the fragment's loading view to VISIBLE (0) when it is executed.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$23 implements Runnable {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$23(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void run() {
        fragment.getLoadingView().setVisibility(0);
    }
}
