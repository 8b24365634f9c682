package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$11 implements Runnable {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$11(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void run() {
        fragment.refershCopyrightArea();
    }
}
