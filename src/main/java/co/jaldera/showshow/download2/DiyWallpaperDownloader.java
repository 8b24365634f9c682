/*
 * Shows a message for a DIY wallpaper and, each time the user confirms, runs a DeleteCommentTask
 * for its id with this object as delegate. On success, DownloadStartTask runs on the UI thread: it
 * drops any stored download task, refreshes the saver and marks the flow finished. On failure, the
 * error text is shown as a toast, the message closes and the loader is interrupted.
 * DownloadDialogListener reads progressDialog, loader and downloadFinished to decide what each
 * button does.
 */
package co.jaldera.showshow.download2;

import android.app.Activity;

import co.jaldera.a.task.Action;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.fetch.PagedListLoader;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.social.DeleteCommentDelegate;
import co.jaldera.showshow.social.DeleteCommentTask;

import cn.seltavex.framework.model.DownloadInfo;

public final class DiyWallpaperDownloader implements DeleteCommentDelegate {
	final Activity activity;
	PagedListLoader wallpaperSaver;
	
	final String wallpaperName;
	private final long wallpaperId;
	
	final DownloadManager2 downloadManager;
	final DownloadInfo downloadTask;
	Action loader;
	
	final MessageDialog progressDialog;
	boolean downloadFinished = false;
	
	public DiyWallpaperDownloader(Activity activity, PagedListLoader wallpaperSaver, String wallpaperName, long wallId) {
		this.activity = activity;
		this.wallpaperSaver = wallpaperSaver;
		this.wallpaperName = wallpaperName;
		this.wallpaperId = wallId;

		downloadManager = MyApplication.instance.getDownloadManager();
		// Looked up once, at construction. It is null when the manager holds no task for this id,
		// and DownloadStartTask checks for that.
		downloadTask = downloadManager.getTask(wallId, ResourceType.DiyWallpaper);
		loader = new DeleteCommentTask(this.wallpaperId);
		loader.setDelegate(this);
		progressDialog = new MessageDialog(activity, false, true, false);
		progressDialog.visableCancelBtn();
		final String dialogPrompt = activity.getString(R.string.download_diy_download);
		progressDialog.setDialogContent(dialogPrompt);
		progressDialog.setOnDialogEventListener(new DownloadDialogListener(this));
		progressDialog.show();
	}

	@Override
	public final void onDeleteSuccess() {
		activity.runOnUiThread(new DownloadStartTask(this));
	}

	@Override
	public final void onDeleteFail(String arg0) {
		ToastUtil.show(activity, arg0);
		progressDialog.dismiss();
		loader.interrupt();
	}

}
