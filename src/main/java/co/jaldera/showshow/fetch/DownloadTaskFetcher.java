package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.DelegatingAction;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.download3.DownloadManager2;

public final class DownloadTaskFetcher extends DelegatingAction {
	public final DownloadManager2 dataManager = MyApplication.instance.getDownloadManager();

	/**
	 * Each worker thread writes its own flag and reads the other thread's flag to decide on
	 * onNoTaskData. refresh() sets both first, so a flag that the other thread has not written yet
	 * does not read as "none".
	 */
	volatile boolean hasDownloading = false;
	volatile boolean hasComplete = false;

	DownloadTaskCallback callback = DownloadTaskCallback.EMPTY;

	/**
	 * A null callback installs the no-op one.
	 */
	public Action setCallback(DownloadTaskCallback callback) {
		if (callback == null) {
			this.callback = DownloadTaskCallback.EMPTY;
		} else {
			this.callback = callback;
		}
		return this;
	}

	/**
	 * Both fetches run on separate threads at once. Their callbacks arrive in any order and off
	 * the calling thread.
	 */
	public void refresh() {
		hasDownloading = hasComplete = true;
		fetchDownloading();
		fetchComplete();
	}

	public void fetchDownloading() {
		Runnable runnable = new DownloadingTaskRunnable(this);
		new Thread(runnable).start();
	}

	public void fetchComplete() {
		Runnable runnable = new CompleteTaskRunnable(this);
		new Thread(runnable).start();
	}

	@Override
	public Action setDelegate(Releasable callback) {
		return setCallback((DownloadTaskCallback) callback);
	}
}
