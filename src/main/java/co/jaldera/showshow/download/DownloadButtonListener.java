/*
 * Handles taps on an ad row's action button. After checking that external storage is mounted and
 * the network is connected, it reports a click statistic, then drives the APK download for that ad
 * or opens its URL. The row position comes from the button tag, which DownloadListAdapter.getView
 * resets on every bind, so a recycled row acts on its current ad. Download state is read and
 * changed through the adapter's shared downloadManager.
 */
package co.jaldera.showshow.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.ToastUtils;
import co.jaldera.showshow.ad.AdAction;
import co.jaldera.showshow.ad.AdBean;
import co.jaldera.showshow.ad.AdStatRequest;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import cn.seltavex.framework.model.DownloadInfo;

final class DownloadButtonListener implements View.OnClickListener {

	final DownloadListAdapter adapter;
	private final DownloadViewHolder holder;

	DownloadButtonListener(DownloadListAdapter adapter, DownloadViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		if (view != null && (view instanceof Button)) {
			// 获取事件来源按钮的position
			int pos = ((Integer) view.getTag()).intValue();
			DeviceInfo.getInstance();
			if (DeviceInfo.isExternalStorageMounted()) {
				if (DeviceInfo.getInstance().isNetworkConnected()) {
					DownloadListAdapter adapter = this.adapter;
					Button btn = holder.actionButton;

					ResourceType type = ResourceType.Apk;

					AdBean item = adapter.getItem2(pos);

					AdStatRequest asr = AdStatRequest.create(item.getAdId(),
							AdAction.CLICK);
					asr.build(new DownloadInstallCallback(adapter));

					// 广告按钮点击事件
					if (item.getAdType() == 1) { // 下载
						// For type 1 ads the ad id doubles as the download task id and must parse
						// as a long; a fresh task is added when the manager reports the previous
						// one as failed.
						long contentId = Long.parseLong(item.getAdId());
						if (adapter.downloadManager.isFailed(contentId,
								type)) {
							DownloadInfo task = TaskFactory.createTask(
									Long.parseLong(item.getAdId()), item
											.getTitle(), item.getApkPath(),
									item.getUrl(), item.getIcon(),
									type);
							adapter.downloadManager.addTask(task);
						}

						DownloadInfo task2 = adapter.downloadManager
								.getTask(Long.parseLong(item.getAdId()),
										type);
						// Order matters: a finished file launches the installed app or installs
						// the APK, an installed app launches even with no file, a running download
						// is cancelled, and any other state removes the task.
						if (DownloadListAdapter.isSameTask(task2, item)) {
							// 如果本地已下载完成
							if (adapter.isDownloadedFile(item, type)) {
								if (PackageUtils.isAppInstalled(item
										.getPackageName())) {
									PackageUtils.launchApp(item
											.getPackageName());
								} else {
									PackageUtils.installApk(item
											.getApkPath());
								}
							} else if (PackageUtils.isAppInstalled(item
									.getPackageName())) {
								PackageUtils.launchApp(item.getPackageName());
							} else if (task2.state == cn.seltavex.framework.model.DownloadState.Downloading) {
								adapter.downloadManager.cancelTask(
										contentId, type);
							} else {
								adapter.downloadManager.removeTask(
										contentId, type);
							}
						}
					} else if (item.getAdType() == 2) { // 打开url
						final Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri contentUrl = Uri.parse(item.getUrl());
						intent.setData(contentUrl);
						// context 为 ApplicationContext，需要新任务栈
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						adapter.context.startActivity(intent);
					}
				} else {
					ToastUtils.showToast("请检查网络");
				}
			} else {
				ToastUtils.showToast("请检查是否插入sd卡");
			}
		}
	}
}
