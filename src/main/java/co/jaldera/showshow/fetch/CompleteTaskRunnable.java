/*
 * Worker that DownloadTaskFetcher.fetchComplete runs on its own thread to gather finished
 * downloads for display. It reads all tasks from the owner's DownloadManager2 and keeps the
 * restorable, shown tasks whose saved file still exists. It reports the list or an empty outcome
 * through the owner's callback on this worker thread. It writes the owner's shared hasComplete
 * flag, which DownloadingTaskRunnable reads.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.model.LocalFileItem;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

final class CompleteTaskRunnable implements Runnable {
	final DownloadTaskFetcher owner;

	CompleteTaskRunnable(DownloadTaskFetcher downloadTaskFetcher) {
		this.owner = downloadTaskFetcher;
	}

	@Override
	public final void run() {
		List<DownloadInfo> tasks = owner.dataManager.getAllTasks();

		Context context = ContextHolder.appContext;
		List<LocalFileItem> completeList = new LinkedList<LocalFileItem>();

		// With external storage unmounted, the list stays empty and the no-data branch runs.
		if (DeviceInfo.getInstance().isExternalStorageMounted()) {
			for (DownloadInfo task: tasks) {
				// Act, Dialog and Private resources are skipped, so they never enter this list.
				if (ResourceType.fromTask(task) == ResourceType.Act
						|| ResourceType.fromTask(task) == ResourceType.Dialog
						|| ResourceType.fromTask(task) == ResourceType.Private) {
					continue;
				}

				// A task needs both needsRestore and shown, and a record is dropped when nothing
				// exists at its savePath.
				if (task.needsRestore && task.shown) {
					File local = new File(task.savePath);
					if (local.exists()) {
						LocalFileItem record= LocalFileItem.fromInfo(task);
						completeList.add(record);
					}
				}
			}
		}

		if (completeList.size() > 0) {
			owner.hasComplete = true;
			owner.callback.onFinishFetchCompleteTaskData(completeList);
		} else {
			owner.hasComplete = false;
			// The choice depends on hasDownloading as already set by the concurrent downloading
			// thread; until it has set it, refresh()'s true stands.
			if (owner.hasDownloading) {
				owner.callback.onNoCompleteTaskData();
			} else {
				owner.callback.onNoTaskData();
			}
		}
	}
}
