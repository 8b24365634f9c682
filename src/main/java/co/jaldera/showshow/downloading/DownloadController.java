package co.jaldera.showshow.downloading;

import co.jaldera.showshow.R;
import cn.seltavex.framework.download.DownloadTask;
import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the download screen from the download manager: the unfinished tasks and the finished
 * ones, a selected task going on when its paused flag was cleared, progress redrawing the lists.
 */
final class DownloadController implements DownloadListener {
	private final ActDownloading activity;
	private final DownloadView view;
	private DownloadItem selected;

	DownloadController(ActDownloading activity, DownloadView view) {
		this.activity = activity;
		this.view = view;
		manager().addListener(this);
	}

	private static DownloadManager2 manager() {
		return MyApplication.instance.getDownloadManager();
	}

	void load() {
		view.showLoadingState();
		List items = new ArrayList();
		List done = new ArrayList();
		for (Object o : manager().getTasks()) {
			DownloadInfo info = (DownloadInfo) o;
			if (info.state == DownloadState.Complete) {
				done.add(new DownloadItem(info));
			} else {
				items.add(new DownloadItem(info));
			}
		}
		if (items.isEmpty() && done.isEmpty()) {
			view.showEmptyState();
			return;
		}
		view.showItemList(items);
		view.showDownloadedList(done);
		view.showContent();
	}

	void selectItem(DownloadItem item) {
		selected = item;
	}

	/** The selected task goes on if its paused flag was cleared; the lists are read again. */
	void refreshDownloads() {
		DownloadTask task = selected == null ? null : selected.task;
		if (task != null && !task.paused && task.info.state != DownloadState.Complete
				&& task.info.state != DownloadState.Downloading) {
			manager().startTask(task.info.id, ResourceType.fromTask(task.info));
		}
		load();
	}

	void close() {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_from_right);
	}

	void destroy() {
		manager().removeListener(this);
	}

	@Override
	public void onStartDownload(DownloadInfo info) {
		view.refreshList();
	}

	@Override
	public void onDownloading(DownloadInfo info) {
		view.refreshList();
	}

	@Override
	public void onDownloadComplete(DownloadInfo info) {
		load();
	}

	@Override
	public void onDownloadFail(DownloadInfo info) {
		view.refreshList();
	}

	@Override
	public void onDownloadPause(DownloadInfo info) {
		view.refreshList();
	}

	@Override
	public void onDownloadCancel(DownloadInfo info) {
		load();
	}
}
