/*
 * Resets the download button after a failed download: failed label, empty progress, no state icon
 * and an enabled button so the user can tap again.
 */
package co.jaldera.showshow.recomgame;

final class FragDownloadFailRunnable implements Runnable {
    final RecomGameFragment fragment;

    FragDownloadFailRunnable(RecomGameFragment recomGameFragment) {
        this.fragment = recomGameFragment;
    }

    @Override
    public final void run() {
        fragment.downloadButton.setText("下载失败");
        fragment.downloadButton.setProgress(0);
        fragment.downloadButton.setStateVisibility(false);
        fragment.downloadButton.setEnabled(true);
    }
}
