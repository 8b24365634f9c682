/*
 * Reads the records whose stored state code is 3 (Complete) and passes the list, null on an early
 * failure, to the callback, then pauses briefly.
 */
package cn.seltavex.framework.download;

import cn.seltavex.framework.model.DownloadInfo;

import java.util.List;

public final class QueryCompletedTask implements Runnable {
	final DownloadManager2 manager;
	private final ResultCallback callback;

	public QueryCompletedTask(DownloadManager2 manager, ResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		List<DownloadInfo> list = manager.dao.queryCompleted();
		callback.onResult(list);
		DownloadManager2.sleepBriefly();
	}
}
