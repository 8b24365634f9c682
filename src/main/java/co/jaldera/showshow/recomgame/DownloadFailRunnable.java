/*
 * Shows the failure label on the download button with zero progress and no state image, leaving
 * the button enabled so it can be tapped again.
 */
package co.jaldera.showshow.recomgame;

final class DownloadFailRunnable implements Runnable {
	final ActRecomGame activity;

	DownloadFailRunnable(ActRecomGame activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.downloadButton.setText("下载失败");
		activity.downloadButton.setProgress(0);
		activity.downloadButton.setStateVisibility(false);
		activity.downloadButton.setEnabled(true);
	}
}
