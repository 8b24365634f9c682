/*
 * Runs on the UI thread when the current task starts. It shows the downloading title and the
 * progress and button panels, and labels the action button busy until a progress callback with
 * loaded bytes relabels it cancel.
 */
package co.jaldera.showshow.dialog.download;

import android.view.View;

final class DownloadingStateRunnable implements Runnable {

	final DownloadDialog dialog;

	DownloadingStateRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.titleText.setText("正在下载");
		dialog.actionButton.setText("忙碌中");
		dialog.progressPanel.setVisibility(View.VISIBLE);
		dialog.donePanel.setVisibility(View.GONE);
		dialog.buttonPanel.setVisibility(View.VISIBLE);
	}
}
