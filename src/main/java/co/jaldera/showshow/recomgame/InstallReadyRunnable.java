/*
 * Shows a finished download of the current game as ready to install: full progress, install label
 * and icon, and an enabled button. Nothing happens if the button has not been bound yet.
 */
package co.jaldera.showshow.recomgame;

import co.jaldera.showshow.R;

final class InstallReadyRunnable implements Runnable {
    final RecomGameFragment fragment;

    InstallReadyRunnable(RecomGameFragment recomGameFragment) {
        this.fragment = recomGameFragment;
    }

    @Override
    public final void run() {
        if (fragment.downloadButton != null) {
            fragment.downloadButton.setProgreesVisibility(true);
            fragment.downloadButton.setProgress(100);
            fragment.downloadButton.setText("安装");
            fragment.downloadButton.setStateImg(R.drawable.vw_downloadbutton_fg_icon_4);
            fragment.downloadButton.setStateVisibility(true);
            fragment.downloadButton.setProgressFore(0);
            fragment.downloadButton.setEnabled(true);
        }
    }
}
