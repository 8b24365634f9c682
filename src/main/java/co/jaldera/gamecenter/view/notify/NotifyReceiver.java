/*
 * Handles broadcasts from download notifications: it reads the task id and file path from the
 * intent, looks up the task in DownloadManager, and acts by its state. A completed task starts the
 * APK install and shows an install notice, a running one is paused, and a paused one is resumed;
 * other states and unknown ids are ignored.
 */
package co.jaldera.gamecenter.view.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.framework.utils.apk.ApkInstaller;
import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.AppStatus;

/**
 * 处理广播的类
 * 主要是根据广播内容,相应地解决手机状态栏里Notification的事件
 */
public class NotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras() must not be null here; an intent with no extras would throw before the task
		// lookup.
		long _id = intent.getExtras().getLong("_id");
		String path = intent.getStringExtra("_path");
		DownloadTask task = DownloadManager.getInstance(context).getTask(_id);
		if (task != null) {
			switch (task.getState()) {
			case Complete:
				// 如果对应Task已经下载完成，则去安装
				ApkInstaller.install(context, path);
				// 并做个小通知,告诉用户正安装
				try {
					InstallNotifier notifier = new InstallNotifier(context);
					// The task size is cast to int for the notifier, and any error from the notice
					// is dropped so the install is not affected.
					notifier.show((int)task.getSize());
				} catch (Exception e) {}				
				break;
			case Downloading:
				// 如果状态是下载中,则暂停
				DownloadManager.getInstance(AppStatus.instance).pause(_id);
				
				break;
			case Pause:
				// 如果状态是 暂停 则继续下载.
				DownloadManager.getInstance(AppStatus.instance).resume(_id);
				
				break;
			default: break;
			}
		}
	}

}
