/*
 * Runnable that hands off to the runnable passed in, so that runnable runs on whichever thread
 * executes this one.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$19 implements Runnable {
    private final Runnable runnable;
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$19(FragWallpaperDetailMain fragWallpaperDetailMain, Runnable runnable) {
        fragment = fragWallpaperDetailMain;
        this.runnable = runnable;
    }

    public void run() {
        this.runnable.run();
    }
}
