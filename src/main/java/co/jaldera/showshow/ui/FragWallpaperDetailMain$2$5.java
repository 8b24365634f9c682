/*
 * Runs on the UI thread when a download completes. It fills downloadBtn's progress to 100,
 * relabels it for setting the wallpaper, shows its state image and enables it again.
 */
package co.jaldera.showshow.ui;

class FragWallpaperDetailMain$2$5 implements Runnable {
    final FragWallpaperDetailMain$2 outer;

    FragWallpaperDetailMain$2$5(FragWallpaperDetailMain$2 listener) {
        outer = listener;
    }

    public void run() {
        outer.fragment.downloadBtn.setProgreesVisibility(true);
        outer.fragment.downloadBtn.setProgress(100);
        outer.fragment.downloadBtn.setText("设为壁纸");
        outer.fragment.downloadBtn.setStateImg(2130838577);
        outer.fragment.downloadBtn.setStateVisibility(true);
        outer.fragment.downloadBtn.setEnabled(true);
        outer.fragment.downloadBtn.setProgressFore(0);
        // The preview work starts only after the button has been restored to its finished state.
        outer.fragment.doZipFileAndPreviewWallpaper();
    }
}
