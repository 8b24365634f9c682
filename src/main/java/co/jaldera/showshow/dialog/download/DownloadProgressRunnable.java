/*
 * Updates the dialog on the UI thread for one progress callback.
 */
package co.jaldera.showshow.dialog.download;

import android.view.View;
import android.widget.ProgressBar;

import cn.seltavex.framework.model.DownloadInfo;

final class DownloadProgressRunnable implements Runnable {

	final DownloadDialog dialog;
	private final DownloadInfo task;

	DownloadProgressRunnable(DownloadDialog dialog, DownloadInfo task) {
		this.dialog = dialog;
		this.task = task;
	}

	@Override
	public final void run() {
		// With nothing loaded yet, only the busy label changes and the bar keeps its value.
		if (this.task.sizeLoaded == 0L) {
			dialog.actionButton.setText("忙碌中");
			return;
		}
		long percent;
		dialog.titleText.setText("正在下载");
		dialog.actionButton.setText("取消");
		dialog.progressPanel.setVisibility(View.VISIBLE);
		dialog.donePanel.setVisibility(View.GONE);
		dialog.buttonPanel.setVisibility(View.VISIBLE);
		ProgressBar bar = dialog.progressBar;
		// A total size of zero gives 0% instead of dividing by zero.
		if (task.size == 0) {
			percent = 0;
		} else {
			// Multiplying before dividing keeps whole-number precision; for example, 512 of 2048
			// bytes gives 51200 / 2048 = 25%.
			percent = (task.sizeLoaded * 100) / task.size;
		}
		bar.setProgress((int) percent);
		dialog.percentText.setText(String.valueOf((int) percent) + "%");
	}
}
