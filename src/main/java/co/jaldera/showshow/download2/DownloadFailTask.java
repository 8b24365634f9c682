/*
 * Ends a failed download by dismissing the WallpaperDownloadDialog and then showing a
 * network-failure toast on the dialog's activity.
 */
package co.jaldera.showshow.download2;

import co.jaldera.showshow.global.ToastUtil;

final class DownloadFailTask implements Runnable {
	final WallpaperDownloadDialog dialog;

	DownloadFailTask(WallpaperDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.dismiss();
		ToastUtil.show(this.dialog.activity, "对不起，由于网络原因，下载失败，请重试");
	}
}
