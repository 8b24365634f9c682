/*
 * Runs on its own thread to gather downloads that are still downloading, waiting or paused, and
 * hands them to the owner's listener. It reads tasks through getTasks, whereas CompleteDataLoader
 * uses getAllTasks. It sets owner.hasDownloadingData, which CompleteDataLoader reads. If it finds
 * nothing and the last complete load also found nothing, it reports onNoDatas too.
 */
package co.jaldera.showshow.wallpaper.cache;

import android.content.Context;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.model.WallpaperFileItem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class DownloadingDataLoader implements Runnable {
	
	final DownloadDataManager owner;
	
	DownloadingDataLoader(DownloadDataManager manager) {
		owner = manager;
	}
	
	public final void run() {
		DownloadManager2 manager = owner.taskManager;
		if (manager == null)
			return;
		List tasks = manager.getTasks();
		Context context = ContextHolder.appContext;
		List datas = new LinkedList();
		DeviceInfo.getInstance();
		// With external storage unmounted, the list stays empty and the listener is told there are
		// no downloading items.
		if (DeviceInfo.isExternalStorageMounted()) {
			Iterator it = tasks.iterator();
			do {
				if (!it.hasNext())
					break;
				DownloadInfo task = (DownloadInfo) it.next();
				// The type exclusions match CompleteDataLoader. The state check drops every other
				// state, including failed or finished tasks.
				if (ResourceType.fromTask(task) != ResourceType.Act
						&& ResourceType.fromTask(task) != ResourceType.Dialog
						&& ResourceType.fromTask(task) != ResourceType.Private
						&& (task.state == DownloadState.Downloading
								|| task.state == DownloadState.Waiting || task.state == DownloadState.Pause)) {
					WallpaperFileItem item = WallpaperFileItem.fromInfo(task);
					if (item != null) {
						datas.add(item);
					}
				}
			} while (true);
		}
		if (datas.size() > 0) {
			owner.hasDownloadingData = true;
			owner.listener.onObtainDownloadingDatas(datas);
		} else {
			owner.hasDownloadingData = false;
			owner.listener.onNoDownloadingDatas();
		}
		// Example: this run finds no items and the last complete load set hasCompleteData false.
		// The listener then gets onNoDownloadingDatas followed by onNoDatas.
		if (!owner.hasDownloadingData && !owner.hasCompleteData) {
			owner.listener.onNoDatas();
		}
	}
}
