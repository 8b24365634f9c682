/*
 * Switches WallpaperDownloadDialog's views to the downloading state. onStartDownload posts it
 * through runOnUiThread when this wallpaper's download starts.
 */
package co.jaldera.showshow.download2;

import android.view.View;

final class DownloadingUiTask implements Runnable {
	final WallpaperDownloadDialog owner;
	DownloadingUiTask(WallpaperDownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.infoView.setText("正在下载");
		owner.actionButton.setText("忙碌中");
		owner.downloadingView.setVisibility(View.VISIBLE);
		owner.idleView.setVisibility(View.GONE);
		owner.pausedView.setVisibility(View.VISIBLE);
	}
	
}
