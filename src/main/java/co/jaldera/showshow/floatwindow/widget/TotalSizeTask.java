/*
 * Posted when a download starts. It shows zero downloaded against the total size in megabytes with
 * one decimal, so 10,485,760 bytes appears as "0.0M / 10.0M".
 */
package co.jaldera.showshow.floatwindow.widget;

import cn.seltavex.framework.model.DownloadInfo;

import java.text.DecimalFormat;

final class TotalSizeTask implements Runnable {
	TotalSizeTask(ActDownloadSu activity, DownloadInfo info) {
		this.owner = activity;
		this.download = info;
	}

	@Override
	public void run() {
		float totalSize = (float) download.size / 1024 / 1024;
		owner.sizeText.setText("0.0M / "
				+ String.valueOf(new DecimalFormat("0.0").format(totalSize))
				+ "M");
	}
	final ActDownloadSu owner;
	private final DownloadInfo download;
}
