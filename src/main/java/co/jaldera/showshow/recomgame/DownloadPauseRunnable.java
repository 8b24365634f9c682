/*
 * Puts the recommendation screen's download button into its paused look: the resume label,
 * progress from the paused task, the paused-state icon and an enabled button.
 */
package co.jaldera.showshow.recomgame;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.showshow.R;

final class DownloadPauseRunnable implements Runnable {
    final RecomGameFragment fragment;
    private final DownloadInfo downloadInfo;

    DownloadPauseRunnable(RecomGameFragment recomGameFragment, DownloadInfo downloadInfo) {
        this.fragment = recomGameFragment;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run() {
        fragment.downloadButton.setText("继续");
        // A zero size skips the bar update rather than dividing by zero; with 512 of 2048 loaded
        // the bar shows 100*512/2048 = 25.
        if (downloadInfo.size != 0) {
            int progress = (int) (100 * downloadInfo.sizeLoaded / downloadInfo.size);
            fragment.downloadButton.setProgress(progress);
        }
        fragment.downloadButton.setStateImg(R.drawable.vw_downloadbutton_fg_icon_2);
        fragment.downloadButton.setStateVisibility(true);
        fragment.downloadButton.setProgressFore(2);
        fragment.downloadButton.setEnabled(true);
    }
}
