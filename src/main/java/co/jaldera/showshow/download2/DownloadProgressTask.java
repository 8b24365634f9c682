/*
 * Renders one DownloadInfo snapshot onto a WallpaperDownloadDialog. Before any bytes have loaded
 * it only clears the action button text; after that it shows the downloading and paused views,
 * hides the idle view and sets the bar and the percent label.
 */
package co.jaldera.showshow.download2;

import cn.seltavex.framework.model.DownloadInfo;
import android.view.View;

final class DownloadProgressTask implements Runnable {
	final WallpaperDownloadDialog dialog;
	private final DownloadInfo info;

	DownloadProgressTask(WallpaperDownloadDialog dialog, DownloadInfo info) {
		this.dialog = dialog;
		this.info = info;
	}

	@Override
	public final void run() {
		// Zero loaded bytes counts as not started, so the progress bar and percent label keep
		// their current values.
		if (info.sizeLoaded == 0L)
			this.dialog.actionButton.setText("");
		else {
			this.dialog.infoView.setText("");
			this.dialog.actionButton.setText("");
			this.dialog.downloadingView.setVisibility(View.VISIBLE);
			this.dialog.idleView.setVisibility(View.GONE);
			this.dialog.pausedView.setVisibility(View.VISIBLE);
			// Bar and label both take getProgressPercent(info), so they show the same number, e.g.
			// 40 on the bar and "40%" in the label.
			this.dialog.progressBar.setProgress(WallpaperDownloadDialog.getProgressPercent(info));
			this.dialog.percentView
					.setText(WallpaperDownloadDialog.getProgressPercent(info) + "%");
		}
	}
}
