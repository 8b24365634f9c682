/*
 * Shows the busy label on the download button with progress visible and the state icon hidden, and
 * disables the button so taps do nothing while a download is starting.
 */
package co.jaldera.showshow.recomgame;

final class DownloadWaitingRunnable implements Runnable {
    final RecomGameFragment fragment;

    DownloadWaitingRunnable(RecomGameFragment recomGameFragment) {
        this.fragment = recomGameFragment;
    }

    @Override
    public final void run() {

        fragment.downloadButton.setText("正在忙碌...");
        fragment.downloadButton.setProgreesVisibility(true);
        fragment.downloadButton.setStateVisibility(false);
        fragment.downloadButton.setEnabled(false);
    }
}
