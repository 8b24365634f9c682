/*
 * Runs on the UI thread when the current task fails. It closes the dialog, which also unregisters
 * it from the manager, then shows a network-failure toast.
 */
package co.jaldera.showshow.dialog.download;

import co.jaldera.showshow.global.ToastUtil;

final class DownloadFailRunnable implements Runnable {

	final DownloadDialog dialog;

	DownloadFailRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		ToastUtil.show(dialog.activity,
				"对不起 ，由于网络原因 ， 下载失败 ，请重试");
	}
}
