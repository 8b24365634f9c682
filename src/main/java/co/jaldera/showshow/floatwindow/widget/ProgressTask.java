/*
 * Shows download progress from a DownloadInfo as downloaded and total megabytes and a whole-number
 * percentage.
 */
package co.jaldera.showshow.floatwindow.widget;

import cn.seltavex.framework.model.DownloadInfo;

import java.text.DecimalFormat;

final class ProgressTask implements Runnable {
	ProgressTask(ActDownloadSu activity, DownloadInfo info) {
		this.owner = activity;
		this.download = info;
	}

	@Override
	public void run() {
		// Multiplying by 100 before dividing keeps the whole percentage. For example, 3,145,728 of
		// 10,485,760 bytes gives 30%.
		int percent = (int) (download.sizeLoaded * 100 / download.size);
		// Bytes are divided by 1024 twice to get megabytes and shown with one decimal. For
		// example, 3,145,728 bytes becomes "3.0M / 10.0M".
		float downloadedSize = (float) download.sizeLoaded / 1024 / 1024;
		float totalSize = (float) download.size / 1024 / 1024;
		owner.sizeText.setText(String.valueOf(new DecimalFormat("0.0")
				.format(downloadedSize))
				+ "M / "
				+ String.valueOf(new DecimalFormat("0.0").format(totalSize))
				+ "M");
		owner.percentText.setText(String.valueOf(percent) + "%");
		owner.progressBar.setProgress(percent);
	}
	final ActDownloadSu owner;
	private final DownloadInfo download;
}
