/*
 * Shows an ongoing status-bar notification with download progress for an ad's APK, and decides
 * what a click on the ad does. The constructor registers the instance with the app's download
 * manager and builds the notification at 0%. handleClick posts the notification, sends a click
 * statistic, and then, based on ad type, task state, file presence and install state, re-adds a
 * failed task, launches or installs the app, deletes a stale record or shows a toast. Download
 * callbacks pass through handleEvent, which ignores other tasks and updates progress, installs on
 * completion or tears down on failure. release cancels the notification and unregisters the
 * listener, ending all further updates.
 */
package co.jaldera.showshow.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.a.c.util.ToastUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ad.AdAction;
import co.jaldera.showshow.ad.AdBean;
import co.jaldera.showshow.ad.AdStatRequest;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;

import java.io.File;

/**
 * 下载广告应用时在通知栏显示下载进度
 */
public final class DownloadNotification implements DownloadListener {

	/**
	 * The bar's maximum is 100, so the percent is used directly both as the bar position and as
	 * the text label.
	 */
	private final int maxProgress = 100;
	/**
	 * The same id is used for every notify and for cancel, so each update replaces the shown entry
	 * in place.
	 */
	private final int notificationId;

	private Notification notification;
	private NotificationManager notificationManager;
	private Handler handler;

	private final String packageName;
	private final Context appContext;
	private final AdBean task;

	private DownloadManager2 downloadManager;
	protected ImageLoader imageLoader;

	public DownloadNotification(Context context, String packageName, AdBean task) {
		this.packageName = packageName;
		// The id comes from a fixed resource, so every instance posts under the same id and a
		// later notify replaces an entry shown by another instance.
		this.notificationId = R.id.downloadingNotification;
		this.appContext = context.getApplicationContext();
		this.task = task;
		this.imageLoader = ImageLoader.getInstance();
		this.downloadManager = MyApplication.instance.getDownloadManager();
		// Registration happens here and is undone only in release, so the instance keeps receiving
		// callbacks until a completion, a failure or a release path in handleClick.
		this.downloadManager.addListener(this);

		notificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		handler = new Handler();

		notification = new Notification(R.drawable.app_icon, "",
				System.currentTimeMillis());
		// The ongoing flag means the user cannot dismiss the entry; only the cancel in release
		// removes it.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(this.packageName,
				R.layout.layout_notify_download);
		notification.contentView.setImageViewBitmap(R.id.notify_icon,
				this.imageLoader.loadBitmap(this.task.getIcon()));
		notification.contentView.setTextViewText(R.id.notify_title,
				this.task.getTitle());
		notification.contentView.setProgressBar(R.id.notify_progressbar,
				maxProgress, 0, false);
		notification.contentView.setTextViewText(R.id.notify_percent, "0%");
	}

	/**
	 * Start, downloading, complete and fail callbacks arrive here; pause and cancel are ignored
	 * before reaching it, and the start phase is dropped by the check below.
	 */
	private void handleEvent(DownloadInfo task, DownloadPhase phase) {
		int progress = SizeUtils.getPercent(task.sizeLoaded, task.size);

		if (isCurrentTask(task) && phase != DownloadPhase.start) {
			if (phase == DownloadPhase.downloading) {
				notification.contentView.setProgressBar(R.id.notify_progressbar,
						maxProgress, progress, false);
				notification.contentView.setTextViewText(R.id.notify_percent,
						progress + "%");
				// Re-posting under the same id refreshes the existing entry with the new bar and
				// percent.
				notificationManager.notify(notificationId, notification);
			} else if (phase == DownloadPhase.complete) {
				// 完成
				ToastUtils.showToast("下载完成");
				// 安装Apk
				PackageUtils.installApk(this.task.getApkPath());
				// Released after starting the install so the notification disappears and no
				// further events are handled.
				release();
			} else if (phase == DownloadPhase.fail) {
				// 下载失败
				release();
				ToastUtils.showToast("下载失败，请重试");
			}
		}
	}

	/**
	 * 判断任务是否为当前任务
	 * 
	 * @param task
	 * @return
	 */
	private boolean isCurrentTask(DownloadInfo task) {
		// Throws NumberFormatException if the ad id is not a decimal number; a null task yields
		// false, so a lookup that finds no task counts as not current.
		long id = Long.parseLong(this.task.getAdId());
		return task != null && task.id == id;
	}

	/**
	 * 释放资源
	 */
	private void release() {
		// Cancelling, unregistering and dropping the handler is the whole teardown; the instance
		// does nothing further afterwards.
		notificationManager.cancel(notificationId);
		downloadManager.removeListener(this);
		handler = null;
	}

	/**
	 * 处理广告点击
	 */
	public void handleClick() {
		// The notification appears at once, before any download state is checked.
		notificationManager.notify(notificationId, notification);

		final ResourceType type = ResourceType.Apk;
		// 统计点击量
		AdStatRequest.create(task.getAdId(), AdAction.CLICK).build(
				new StatCallback(this));
		// Only ad type 1 goes on to the download logic; any other type just records the click and
		// removes the notification.
		if (task.getAdType() != 1) {
			release();
			return;
		}

		final long id = Long.parseLong(task.getAdId());

		// A failed task is re-added before the lookup below, so getTask returns the fresh task
		// rather than the failed one.
		if (downloadManager.isFailed(id, type)) {
			// 任务失败的情况下重新添加任务
			downloadManager.addTask(TaskFactory.createTask(Long.parseLong(task
					.getAdId()), task.getTitle(), task.getApkPath(), task
					.getUrl(), task.getIcon(), ResourceType.Apk));
		}

		// 得到下载任务
		final DownloadInfo resInfo = downloadManager.getTask(id, type);
		// 判断这个任务当前Click的任务是否与传过来的任务为相同的任务
		if (!isCurrentTask(resInfo)) {
			// 任务已经被更改
			release();
			return;
		}

		// exists becomes true only for a Complete task whose saved file is on disk; a Complete
		// record with a missing file is deleted and handled by the else branch.
		boolean exists = false;
		if (resInfo != null && resInfo.state == DownloadState.Complete) {
			exists = new File(resInfo.savePath).exists();
			if (!exists) {
				// 已经下载完成但是找不到文件，删除任务记录
				downloadManager.deleteTask(Long.parseLong(task.getAdId()), type,
						true);
			}
		}

		if (exists) {
			// 存在apk资源的情况下，如果程序已经安装，则启动程序即可
			if (PackageUtils.isAppInstalled(task.getPackageName())) {
				PackageUtils.launchApp(task.getPackageName());
			} else {
				// 打开安装过程
				PackageUtils.installApk(task.getApkPath());
			}
			// 销毁通知
			release();
		} else {
			// 如果程序已经安装，则启动程序即可
			if (PackageUtils.isAppInstalled(task.getPackageName())) {
				PackageUtils.launchApp(task.getPackageName());
				release();
				return;
			}

			// resInfo is non-null here because isCurrentTask returned true for it above.
			if (resInfo.state == DownloadState.Downloading) {
				// 任务正在运行
				ToastUtils.showToast("正在下载中...");
			} else {
				// Any non-downloading state for an app that is not installed reaches this
				// removeTask call.
				downloadManager.removeTask(id, type);
			}

		}

	}

	/**
	 * Cancel and pause leave the notification and listener registration unchanged.
	 */
	@Override
	public void onDownloadCancel(DownloadInfo task) {
	}

	@Override
	public void onDownloadComplete(DownloadInfo task) {
		handleEvent(task, DownloadPhase.complete);
	}

	@Override
	public void onDownloadFail(DownloadInfo task) {
		handleEvent(task, DownloadPhase.fail);
	}

	@Override
	public void onDownloadPause(DownloadInfo task) {
	}

	@Override
	public void onDownloading(DownloadInfo task) {
		handleEvent(task, DownloadPhase.downloading);
	}

	@Override
	public void onStartDownload(DownloadInfo task) {
		handleEvent(task, DownloadPhase.start);
	}
}
