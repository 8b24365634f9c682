/*
 * Runnable that hides cocoView with GONE (8) and shows showImg with VISIBLE (0), so the preview
 * area goes back to showImg.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$17 implements Runnable {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$17(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void run() {
        fragment.cocoView.setVisibility(8);
        fragment.showImg.setVisibility(0);
    }
}
