/*
 * Receives a database query result and replaces the controller's loadedList with a fresh
 * copy-on-write list of those records, marking each as not needing restore.
 */
package cn.seltavex.framework.model;

import cn.seltavex.framework.download.ResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class LoadCallback implements ResultCallback {
	final DownloadController controller;

	LoadCallback(DownloadController controller) {
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(Object result) {
		List<DownloadInfo> resultList = (List<DownloadInfo>) result;
		controller.loadedList = new CopyOnWriteArrayList<DownloadInfo>();
		for (DownloadInfo info : resultList) {
			info.needsRestore = false;
			controller.loadedList.add(info);
		}
	}
}
