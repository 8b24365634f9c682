/*
 * Removes one download record from the database on the manager's single worker thread, then pauses
 * briefly before the next queued task runs.
 */
package cn.seltavex.framework.download;

import cn.seltavex.framework.model.DownloadInfo;

final class DeleteTask implements Runnable {
	final DownloadManager2 manager;
	private final DownloadInfo downloadInfo;

	DeleteTask(DownloadManager2 manager, DownloadInfo downloadInfo) {
		this.manager = manager;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public final void run() {
		manager.dao.delete(downloadInfo);
		DownloadManager2.sleepBriefly();
	}
}
