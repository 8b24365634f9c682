/*
 * Writes one download record through the manager's DAO, replacing any row with the same id and
 * type, then pauses briefly before the next task.
 */
package cn.seltavex.framework.download;

import cn.seltavex.framework.model.DownloadInfo;

final class InsertTask implements Runnable {
	final DownloadManager2 manager;
	private final DownloadInfo downloadInfo;

	InsertTask(DownloadManager2 manager, DownloadInfo downloadInfo) {
		this.manager = manager;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public final void run() {
		manager.dao.insert(downloadInfo);
		DownloadManager2.sleepBriefly();
	}
}
