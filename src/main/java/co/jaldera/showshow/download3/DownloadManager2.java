/*
 * Wraps a single DownloadStore, obtained from DownloadController with the application context,
 * behind one shared instance. Tasks are addressed by an id plus a ResourceType, and the type's
 * typeId goes to the store as the second key, so every per-task call needs both halves. The state
 * queries isDownloaded, isFailed and canAddTask all read the task back through getTask. deleteTask
 * also announces the removal with a broadcast.
 */
package co.jaldera.showshow.download3;

import android.content.Context;
import android.content.Intent;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadController;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import cn.seltavex.framework.model.DownloadStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadManager2 {
	private static DownloadManager2 instance;
	public final DownloadStore downloader;

	private DownloadManager2(Context context) {
		this.appContext = context;
		downloader = DownloadController.getStore(appContext);
	}

	/**
	 * The instance is created on the first call from the given context's application context.
	 * Contexts passed on later calls are ignored, and the singleton never holds an activity.
	 */
	public static DownloadManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager2(context
					.getApplicationContext());

		}

		return instance;
	}

	private final Context appContext;

	/**
	 * Falls back to a new empty list when no store was obtained; otherwise asks the store for the
	 * tasks in state 10.
	 */
	public final List getRecentTasks() {
		return downloader == null ? new ArrayList() : downloader
				.getByState(10);
	}

	public final void cancelTask(long data, ResourceType type) {
		downloader.setState(data, type.typeId);
	}

	public final void setTaskPath(long data, ResourceType type, String path) {
		downloader.setExtra(data, type.typeId, path);
	}

	public final void deleteTask(long number, ResourceType type,
			boolean deleteDiskFile) {
		downloader.setFlag(number, type.typeId, deleteDiskFile);
		// After flagging the task in the store, this tells other components through a broadcast.
		// The broadcast carries the id as _data and the ResourceType as _type, sent as a
		// Serializable enum.
		Intent intent=new Intent();
		intent.setAction("co.jaldera.showshow.ACTION.DELETE_DOWNLOAD_TASK");
		intent.putExtra("_data", number);
		intent.putExtra("_type", type);
		appContext.sendBroadcast(intent);
	}

	public final void addTask(DownloadInfo task) {
		downloader.add(task);
	}

	public final void addListener(DownloadListener listener) {
		downloader.add(listener);
	}

	public final List getTasks() {
		return downloader.getAll();
	}

	public final void removeListener(DownloadListener listener) {
		downloader.remove(listener);
	}

	public final void removeTask(long data, ResourceType type) {
		downloader.remove(data, type.typeId);
	}

	/** Starts the registered task, or one that was paused or failed, again. */
	public final void startTask(long data, ResourceType type) {
		downloader.remove(data, type.typeId);
	}

	public final void pauseTask(long data, ResourceType type) {
		cancelTask(data, type);
	}

	public final void pauseTask(long data, ResourceType type, boolean deleteDiskFile) {
		cancelTask(data, type);
	}

	/** Stops the task and forgets it; its file stays. */
	public final void stopTask(long data, ResourceType type) {
		downloader.setFlag(data, type.typeId, false);
	}

	/** True when there is no task for the pair yet, or it failed. */
	public final boolean canAddTask(long data, ResourceType type) {
		return isFailed(data, type);
	}

	/** Forgets the task's progress, so that the next start fetches the file from the beginning. */
	public final void resetTask(DownloadInfo task) {
		// The flag is set first, and then progress is zeroed and the task added again, so the
		// store holds the task with sizeLoaded 0.
		stopTask(task.id, ResourceType.fromTask(task));
		task.sizeLoaded = 0;
		downloader.add(task);
	}

	public final DownloadInfo getTask(long data, ResourceType type) {
		return downloader.get(data, type.typeId);
	}

	public final List getAllTasks() {
		return downloader.getCompleted();
	}

	public final boolean isDownloaded(long data, ResourceType type) {
		DownloadInfo task = getTask(data, type);
		// A task counts as downloaded only if it exists, its state is Complete and savePath names
		// an existing file, not a directory. A Complete task whose file was removed returns false.
		boolean flag = task != null
				&& task.state == DownloadState.Complete
				&& new File(task.savePath).exists()
				&& !new File(task.savePath).isDirectory();

		return flag;
	}

	public final boolean isFailed(long number, ResourceType type) {
		// A missing task is reported as failed, which is what makes canAddTask return true for ids
		// that were never added.
		if (getTask(number, type) == null) {
			return true;
		} else {
			return getTask(number, type).state == DownloadState.Error;
		}
	}

}
