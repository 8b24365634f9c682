/*
 * Runs on the adapter's handler thread and sets one row button's label for a download event,
 * skipping events whose task id does not match the ad captured when the event arrived. The row
 * view's tag holder supplies the button.
 */
package co.jaldera.showshow.download;

import android.view.View;
import android.widget.Button;

import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.ad.AdBean;
import cn.seltavex.framework.model.DownloadInfo;

final class DownloadProgressUpdater implements Runnable {

	final DownloadListAdapter adapter;
	private final DownloadInfo task;
	private final AdBean item;
	private final View view;
	private final DownloadEvent state;

	DownloadProgressUpdater(DownloadListAdapter adapter, DownloadInfo task, AdBean item, View view,
			DownloadEvent state) {
		this.adapter = adapter;
		this.task = task;
		this.item = item;
		this.view = view;
		this.state = state;
	}

	@Override
	public final void run() {
		if (DownloadListAdapter.isSameTask(this.task, this.item)) {
			Button action1 = ((DownloadViewHolder) this.view.getTag()).actionButton;
			int percent1 = SizeUtils.getPercent(this.task.sizeLoaded,
					this.task.size);

			if (this.state == DownloadEvent.downloading) {
				action1.setText(String.valueOf(percent1) + "%");
			} else if (this.state == DownloadEvent.pause) {
				action1.setText("继续");
			} else if (this.state == DownloadEvent.start) {
				action1.setText("下载");
			} else if (this.state == DownloadEvent.fail) {
				action1.setText("下载");
			} else if (this.state == DownloadEvent.complete) {
				// Completion also starts the APK install from the ad's apkPath at once, without a
				// tap.
				action1.setText("安装");
				PackageUtils.installApk(item.getApkPath());
			}

		}
	}
}
