/*
 * Rebuilds the controller's restoreList from a query result: records with size 0 are queued for
 * deletion and dropped, unfinished ones (Downloading, Waiting or Error) are reset to Pause, and
 * completed ones are marked as not needing restore.
 */
package cn.seltavex.framework.model;

import cn.seltavex.framework.download.DownloadManager2;
import cn.seltavex.framework.download.ResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class RestoreCallback implements ResultCallback {
	final DownloadController controller;

	RestoreCallback(DownloadController controller) {
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(Object result) {
		List<DownloadInfo> resultList = (List<DownloadInfo>) result;
		controller.restoreList = new CopyOnWriteArrayList<DownloadInfo>();
		for (DownloadInfo info : resultList) {
			if (info.size == 0) {
				DownloadManager2.getInstance(controller.context).delete(info);
				continue;
			}
			if (info.state == DownloadState.Downloading || info.state == DownloadState.Waiting
					|| info.state == DownloadState.Error) {
				// The change is made only in memory; the stored row keeps its old state until an
				// update is queued.
				info.state = DownloadState.Pause;
			}
			else if (info.state == DownloadState.Complete) {
				info.needsRestore = false;
			}
			controller.restoreList.add(info);
		}
	}
}
