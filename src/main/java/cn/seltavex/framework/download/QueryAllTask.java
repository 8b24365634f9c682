/*
 * Reads every stored download record and passes the list, null when the query fails early, to the
 * callback on the thread running this task, then pauses briefly.
 */
package cn.seltavex.framework.download;

import cn.seltavex.framework.model.DownloadInfo;

import java.util.List;

public final class QueryAllTask implements Runnable {
	final DownloadManager2 manager;
	private final ResultCallback callback;

	public QueryAllTask(DownloadManager2 manager, ResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		List<DownloadInfo> list = manager.dao.queryAll();
		callback.onResult(list);
		DownloadManager2.sleepBriefly();
	}
}
