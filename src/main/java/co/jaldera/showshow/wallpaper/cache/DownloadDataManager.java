/*
 * Keeps the wallpaper cache lists in step with the app's download manager. The constructor
 * registers this object as a download listener. Download events then start new threads running
 * DownloadingDataLoader, CompleteDataLoader or both. These loaders read taskManager, write
 * hasDownloadingData or hasCompleteData, and call the listener from their own thread. destroy
 * unregisters this object and swaps in LocalDataListener.EMPTY_LISTENER.
 */
package co.jaldera.showshow.wallpaper.cache;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.model.WallpaperFileItem;

import java.util.List;

public final class DownloadDataManager implements DownloadListener {

	/**
	 * Null after destroy. The loaders and syncDownloadProgress check it before use.
	 */
	DownloadManager2 taskManager;
	LocalDataListener listener;
	/**
	 * Written by DownloadingDataLoader and read by CompleteDataLoader to choose between
	 * onNoCompleteDatas and onNoDatas.
	 */
	boolean hasDownloadingData = false;
	/**
	 * Written by CompleteDataLoader and read by DownloadingDataLoader to decide whether to add
	 * onNoDatas.
	 */
	boolean hasCompleteData = false;

	public DownloadDataManager(LocalDataListener listener) {
		this.listener = listener;
		// MyApplication.instance must already be set when this is constructed.
		taskManager = MyApplication.instance.getDownloadManager();
		taskManager.addListener(this);
	}

	/**
	 * Each call starts a fresh thread without checking for one already running. Close events can
	 * therefore run loaders side by side, and whichever finishes last sets the flag.
	 */
	private void loadDownloadingAsync() {
		new Thread(new DownloadingDataLoader(this)).start();
	}

	public final void destroy() {
		// A loader thread or a progress update still running finds no manager and hands its lists to no one.
		taskManager.removeListener(this);
		taskManager = null;
		listener = LocalDataListener.EMPTY_LISTENER;
	}

	public void syncDownloadProgress(List datas) {
		if (taskManager == null)
			return;
		// Holds the list's own lock while states change, so anyone locking the same list sees no
		// partial update. Items whose task is not found keep their old state.
		synchronized (datas) {
			for (WallpaperFileItem item : (List<WallpaperFileItem>) datas) {
				DownloadInfo task = item.toDownloadInfo(taskManager);
				if (task != null)
					item.state = task.state;
			}
		}
	}

	/**
	 * The two loaders run on separate threads, and their finishing order is not fixed.
	 */
	public void refresh() {
		loadDownloadingAsync();
		loadCompleteAsync();
	}

	public void loadCompleteAsync() {
		new Thread(new CompleteDataLoader(this)).start();
	}

	@Override
	public void onDownloadComplete(DownloadInfo task) {
		loadDownloadingAsync();
		loadCompleteAsync();
	}

	/**
	 * A cancel starts no reload.
	 */
	@Override
	public void onDownloadCancel(DownloadInfo task) {
	}

	@Override
	public void onDownloadPause(DownloadInfo task) {
		loadDownloadingAsync();
	}

	@Override
	public void onDownloading(DownloadInfo task) {
		// Progress events only notify the listener. No list is rebuilt.
		listener.onDownloadingDatasUpdate();
	}

	@Override
	public void onDownloadFail(DownloadInfo task) {
		loadDownloadingAsync();
	}

	@Override
	public void onStartDownload(DownloadInfo task) {
		loadDownloadingAsync();
	}
}
