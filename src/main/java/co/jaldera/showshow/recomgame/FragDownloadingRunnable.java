/*
 * Repaints the download button for a running download of the page's game. Before any bytes arrive
 * the button is a disabled busy label; after that it is an enabled pause button with live
 * progress.
 */
package co.jaldera.showshow.recomgame;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.showshow.R;

final class FragDownloadingRunnable implements Runnable {
    final RecomGameFragment fragment;
    private final DownloadInfo downloadInfo;

    FragDownloadingRunnable(RecomGameFragment recomGameFragment, DownloadInfo downloadInfo) {
        this.fragment = recomGameFragment;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run() {
        // With no bytes loaded there is no progress to show yet, so the button shows busy and
        // cannot be tapped.
        if (downloadInfo.sizeLoaded == 0L) {
            fragment.downloadButton.setText("正在忙碌中...");
            fragment.downloadButton.setStateVisibility(false);
            fragment.downloadButton.setProgreesVisibility(true);
            fragment.downloadButton.setEnabled(false);
        } else {
            fragment.downloadButton.setText("暂停");
            fragment.downloadButton.setStateImg(R.drawable.vw_downloadbutton_fg_icon_3);
            fragment.downloadButton.setStateVisibility(true);
            fragment.downloadButton.setProgreesVisibility(true);
            fragment.downloadButton.setProgressFore(1);
            fragment.downloadButton.setEnabled(true);

            // Progress is a whole percentage, for example 300 of 1200 loaded gives 25; a zero size
            // leaves the bar unchanged.
            if (downloadInfo.size != 0) {
                int progress = (int) (downloadInfo.sizeLoaded * 100 / downloadInfo.size);
                fragment.downloadButton.setProgress(progress);
            }
        }

    }
}
