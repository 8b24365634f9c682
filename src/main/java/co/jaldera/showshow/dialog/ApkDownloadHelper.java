/*
 * Starts, reports on or finishes the download of one fixed APK through the application's download
 * manager, always under the task id -10 and the Apk resource type. downloadApk looks up the
 * existing task and branches on its saved file and then its state. With no task, or a missing
 * file, it queues a fresh one via enqueueApk. A downloading or waiting task only gets a toast, and
 * a completed one launches or installs the package.
 */
package co.jaldera.showshow.dialog;

import android.text.TextUtils;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.ToastUtil;

import java.io.File;

public final class ApkDownloadHelper {

	/**
	 * Does nothing when the application has no download manager. The file check runs before any
	 * state check, so a task whose file is gone is deleted and queued again whatever its state.
	 */
	public static void downloadApk() {
		final DownloadManager2 manager = MyApplication.instance.getDownloadManager();
		if (manager != null) {
			final DownloadInfo task = manager.getTask(-10L, ResourceType.Apk);
			if (task == null) {
				enqueueApk(manager);
			} else if (!new File(task.savePath).exists()) {
				manager.deleteTask(-10L, ResourceType.Apk, true);
				enqueueApk(manager);
			} else if (task.state == DownloadState.Downloading) {
				ToastUtil.show(ContextHolder.appContext, "正在下载中...");
			} else if (task.state == DownloadState.Pause) {
				manager.removeTask(-10L, ResourceType.Apk);
			} else if (task.state == DownloadState.Waiting) {
				ToastUtil.show(ContextHolder.appContext, "正在准备下载中...");
			} else if (task.state == DownloadState.Complete) {
				final String savePath = task.savePath;
				final String extra = task.extra;
				if (new File(savePath).exists()) {
					if (PackageUtils.isAppInstalled(extra)) {
						PackageUtils.launchApp(extra);
					} else {
						PackageUtils.installApk(savePath);
					}
				}
			} else {
				manager.addTask(task);
				ToastUtil.show(ContextHolder.appContext, "开始下载");
				manager.removeTask(-10L, ResourceType.Apk);
			}
		}
	}

	/**
	 * Builds the task from a literal package name, a save path in the shared Download folder made
	 * from that name, and a fixed download URL. Because the name is a non-empty literal, the
	 * Download-folder branch is the one always taken.
	 */
	private static void enqueueApk(DownloadManager2 manager) {
		String pkg = "co.jaldera.bobstar";
		String savePath = null;

		if (TextUtils.isEmpty(pkg)) {
			savePath = null;
		} else {
			savePath = "/sdcard/Download/" + pkg + ".apk";
		}

		final String downUrl = "http://downloads.example/apps/wallpaper.apk";
		final String imageUrl = "";
		final DownloadInfo task = TaskFactory.createTask(-10L,
				ContextHolder.appContext.getString(R.string.bobstar_name),
				savePath, downUrl, imageUrl, ResourceType.Apk, pkg, "", "");

		manager.addTask(task);
		manager.removeTask(-10L, ResourceType.Apk);
		ToastUtil.show(ContextHolder.appContext, "开始下载");
	}

}
