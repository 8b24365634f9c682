/*
 * Switches a WallpaperDownloadDialog to its finished state: it sets the dialog's downloaded flag,
 * hides the info, paused and downloading views, and shows the progress text with a completion
 * prompt next to the idle view.
 */
package co.jaldera.showshow.download2;

import android.view.View;
import android.widget.TextView;

final class DownloadCompleteTask implements Runnable {
	final WallpaperDownloadDialog dialog;

	DownloadCompleteTask(WallpaperDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.downloaded = true;
		this.dialog.infoView.setVisibility(View.GONE);
		this.dialog.progressText.setVisibility(View.VISIBLE);
		TextView textView = this.dialog.progressText;
		textView.setText("已下载完成,确认使用?");
		this.dialog.pausedView.setVisibility(View.GONE);
		this.dialog.downloadingView.setVisibility(View.GONE);
		this.dialog.idleView.setVisibility(View.VISIBLE);
	}
}
