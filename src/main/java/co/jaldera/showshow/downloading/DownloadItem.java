package co.jaldera.showshow.downloading;

import cn.seltavex.framework.download.DownloadTask;
import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;

/** One download of the list: a task of the download manager, known by its id and type. */
final class DownloadItem {
	final DownloadInfo info;
	/** The last task handed out, which the controller reads back when the screen refreshes. */
	DownloadTask task;

	DownloadItem(DownloadInfo info) {
		this.info = info;
	}

	/** The manager's task for this item now, or null when it has none any more. */
	DownloadTask getTask(DownloadManager2 manager) {
		DownloadInfo current = manager.getTask(info.id, ResourceType.fromTask(info));
		task = current == null ? null : new DownloadTask(current);
		return task;
	}

	/** The part loaded, from 0 to 100. */
	int getProgress() {
		return info.size <= 0 ? 0 : (int) (info.sizeLoaded * 100 / info.size);
	}
}
