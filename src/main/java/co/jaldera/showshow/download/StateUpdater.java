/*
 * Applies one download event to an app row's button on the Handler thread. Downloading shows the
 * percent, pause shows continue, start and fail show download, and complete shows install and
 * starts the package install at once.
 */
package co.jaldera.showshow.download;

import android.view.View;
import android.widget.Button;

import cn.seltavex.framework.model.DownloadInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.model.menu.MenuItem;

final class StateUpdater implements Runnable{
	final AppListAdapter adapter;
	private final DownloadInfo task;
	private final MenuItem appInfo;
	private final View view;
	private final DownloadState2 state;

	StateUpdater(AppListAdapter adapter, DownloadInfo task, MenuItem info, View view, DownloadState2 state) {
		this.adapter = adapter;
		this.task = task;
		this.appInfo = info;
		this.view = view;
		this.state = state;
	}
	@Override
	public void run() {
		// Runs only when the task's id matches the item it was posted with; the holder is read
		// from the view's tag at run time.
		if (AppListAdapter.isTaskForItem(task, appInfo)) {
			AppViewHolder holder = (AppViewHolder)view.getTag();
			Button btn = holder.actionButton;
			int percent = SizeUtils.getPercent(task.sizeLoaded, task.size);
			if (state == DownloadState2.downloading) {
				btn.setText(percent + "%");
			} else if (state == DownloadState2.pause) {
				btn.setText("继续");
			} else if (state == DownloadState2.start) {
				btn.setText("下载");
			} else if (state == DownloadState2.fail) {
				btn.setText("下载");
			} else if (state == DownloadState2.complete) {
				btn.setText("安装");
				// The install starts from the posted update, so each completion event that reaches
				// a row on screen starts an install.
				PackageUtils.installApk(appInfo.filePath);
			}
		}
	}
}
