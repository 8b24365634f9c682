/*
 * Runs on its own thread to gather finished wallpaper downloads and report them to the owner's
 * listener. It reads the owner's task manager when it starts and returns if that is null.
 * Otherwise it filters the tasks into WallpaperFileItem objects. It sets owner.hasCompleteData
 * before calling the listener, and DownloadingDataLoader reads that flag.
 */
package co.jaldera.showshow.wallpaper.cache;

import android.content.Context;

import cn.seltavex.framework.model.DownloadInfo;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.model.WallpaperFileItem;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class CompleteDataLoader implements Runnable {

	final DownloadDataManager owner;

	CompleteDataLoader(DownloadDataManager manager) {
		owner = manager;
	}

	public final void run() {
		DownloadManager2 manager = owner.taskManager;
		// The manager is null after destroy, so a loader started before destroy does nothing.
		if (manager == null)
			return;
		List tasks = manager.getAllTasks();
		Context context = ContextHolder.appContext;
		List datas = new LinkedList();
		DeviceInfo.getInstance();
		// If external storage is not mounted, no task is checked and the empty list leads to one
		// of the "no data" callbacks.
		if (DeviceInfo.isExternalStorageMounted()) {
			Iterator it = tasks.iterator();
			do {
				if (!it.hasNext())
					break;
				DownloadInfo task = (DownloadInfo) it.next();
				// Act, Dialog and Private resources are left out. A task counts only if it is
				// flagged needsRestore and shown and its saved file still exists on disk.
				if (ResourceType.fromTask(task) != ResourceType.Act
						&& ResourceType.fromTask(task) != ResourceType.Dialog
						&& ResourceType.fromTask(task) != ResourceType.Private
						&& task.needsRestore && task.shown
						&& (new File(task.savePath)).exists()) {
					WallpaperFileItem item = WallpaperFileItem.fromInfo(task);
					if (item != null) {
						datas.add(item);
					}
				}
			} while (true);
		}

		if (datas.size() > 0) {
			owner.hasCompleteData = true;
			owner.listener.onObtainCompleteDatas(datas);
		} else {
			owner.hasCompleteData = false;
			// The empty case uses the flag from the last DownloadingDataLoader run: if that run
			// found items, the listener gets onNoCompleteDatas, otherwise onNoDatas.
			if (owner.hasDownloadingData) {
				owner.listener.onNoCompleteDatas();
			} else {
				owner.listener.onNoDatas();
			}
		}
	}
}
