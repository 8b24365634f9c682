/*
 * Runnable that does the reverse of FragWallpaperDetailMain$17. It calls c() on preBtn, removes
 * showImg with GONE and shows cocoView with VISIBLE in its place.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$18 implements Runnable {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$18(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void run() {
        fragment.preBtn.c();
        fragment.showImg.setVisibility(8);
        fragment.cocoView.setVisibility(0);
    }
}
