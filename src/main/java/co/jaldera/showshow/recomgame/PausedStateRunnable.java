/*
 * Puts the download button in the paused look from one pause event: continue label, continue
 * image, fore value 2, and enabled.
 */
package co.jaldera.showshow.recomgame;

import co.jaldera.showshow.R;

import cn.seltavex.framework.model.DownloadInfo;

final class PausedStateRunnable implements Runnable {

	final ActRecomGame activity;
	private final DownloadInfo download;

	PausedStateRunnable(ActRecomGame activity, DownloadInfo download) {
		this.activity = activity;
		this.download = download;
	}

	@Override
	public final void run() {
		activity.downloadButton.setText("继续");
		// Progress is left unchanged when the size is 0; 700 of 1000 bytes gives 70000 / 1000 =
		// 70.
		if (download.size != 0) {
			int percent = 0;
			percent = (int) (download.sizeLoaded * 100 / download.size);
			activity.downloadButton.setProgress(percent);
		}
		activity.downloadButton.setStateImg(R.drawable.sp_bt_cont);
		activity.downloadButton.setStateVisibility(true);
		activity.downloadButton.setProgressFore(2);
		activity.downloadButton.setEnabled(true);
	}

}
