package co.jaldera.showshow.download2;

import android.widget.TextView;

final class DownloadCompleteTask implements Runnable {
	final WallpaperDownloadDialog dialog;

	DownloadCompleteTask(WallpaperDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.downloaded = true;
		this.dialog.infoView.setVisibility(8);
		this.dialog.progressText.setVisibility(0);
		TextView textView = this.dialog.progressText;
		textView.setText("已下载完成,确认使用?");
		this.dialog.pausedView.setVisibility(8);
		this.dialog.downloadingView.setVisibility(8);
		this.dialog.idleView.setVisibility(0);
	}
}
