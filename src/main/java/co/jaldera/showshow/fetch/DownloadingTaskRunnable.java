/*
 * Worker that DownloadTaskFetcher.fetchDownloading starts to list unfinished downloads. It reads
 * the manager's current tasks, skips Act, Dialog and Private resources, and turns each
 * Downloading, Waiting or Paused task into a LocalFileItem. It sets the owner's shared
 * hasDownloading flag and reports the list or onNoDownloadingTaskData. It then checks both flags.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.model.LocalFileItem;

import java.util.LinkedList;
import java.util.List;

final class DownloadingTaskRunnable implements Runnable {
	final DownloadTaskFetcher owner;

	DownloadingTaskRunnable(DownloadTaskFetcher downloadTaskFetcher) {
		this.owner = downloadTaskFetcher;
	}

	@Override
	public final void run() {
		List<DownloadInfo> tasks = owner.dataManager.getTasks();

		Context context = ContextHolder.appContext;
		List<LocalFileItem> downloadingList = new LinkedList<LocalFileItem>();

		// Unmounted storage leaves the list empty.
		if (DeviceInfo.getInstance().isExternalStorageMounted()) {
			for (DownloadInfo task: tasks) {
				if (ResourceType.fromTask(task) == ResourceType.Act
						|| ResourceType.fromTask(task) == ResourceType.Dialog
						|| ResourceType.fromTask(task) == ResourceType.Private) {
					continue;
				}
				if (task.state == DownloadState.Downloading || task.state == DownloadState.Waiting || task.state == DownloadState.Pause) {
					LocalFileItem record= LocalFileItem.fromInfo(task);
					downloadingList.add(record);
				}
			}
		}

		if (downloadingList.size() > 0) {
			owner.hasDownloading = true;
			owner.callback.onFinishFetchDownloadingTaskData(downloadingList);
		} else {
			owner.hasDownloading = false;
			owner.callback.onNoDownloadingTaskData();
		}

		// This fires only when this thread found nothing and the complete-task thread has already
		// written false. If that thread has not written yet, refresh()'s true holds here, and that
		// thread's own check covers the case.
		if (!owner. hasDownloading && !owner.hasComplete) {
			owner.callback.onNoTaskData();
		}
	}
}
