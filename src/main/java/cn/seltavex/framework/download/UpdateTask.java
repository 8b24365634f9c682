/*
 * Rewrites the time, sizes and state of one existing download record through the DAO, then pauses
 * briefly before the next task.
 */
package cn.seltavex.framework.download;

import cn.seltavex.framework.model.DownloadInfo;

final class UpdateTask implements Runnable {
	final DownloadManager2 manager;
	private final DownloadInfo downloadInfo;

	UpdateTask(DownloadManager2 manager, DownloadInfo downloadInfo) {
		this.manager = manager;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public final void run() {
		manager.dao.update(downloadInfo);
		DownloadManager2.sleepBriefly();
	}
}
