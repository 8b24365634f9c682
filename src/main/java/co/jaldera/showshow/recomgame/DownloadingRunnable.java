/*
 * Restyles the download button from one progress event: with nothing loaded yet it shows a
 * disabled busy label, otherwise an enabled pause look with the loaded percentage.
 */
package co.jaldera.showshow.recomgame;

import co.jaldera.showshow.R;

import cn.seltavex.framework.model.DownloadInfo;

final class DownloadingRunnable implements Runnable {
	final ActRecomGame activity;
	private final DownloadInfo download;

	DownloadingRunnable(ActRecomGame activity, DownloadInfo download) {
		this.activity = activity;
		this.download = download;
	}

	@Override
	public final void run() {
		// Zero bytes loaded counts as still starting, so the button stays disabled.
		if (download.sizeLoaded == 0) {
			activity.downloadButton.setText("正在忙碌中...");
			activity.downloadButton.setStateVisibility(false);
			activity.downloadButton.setProgreesVisibility(true);
			activity.downloadButton.setEnabled(false);
		} else {
			activity.downloadButton.setText("暂停");
			activity.downloadButton.setStateImg(R.drawable.sp_bt_pause);
			activity.downloadButton.setStateVisibility(true);
			activity.downloadButton.setProgreesVisibility(true);
			activity.downloadButton.setProgressFore(1);
			activity.downloadButton.setEnabled(true);
			// Progress changes only when the size is known; 300 of 1200 bytes gives 30000 / 1200 =
			// 25 percent.
			if (download.size != 0) {
				final int percent = (int) (download.sizeLoaded * 100 / download.size);
				activity.downloadButton.setProgress(percent);
			}
		}
	}

}
