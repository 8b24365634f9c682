/*
 * Runs on the thread started by CacheConfirmListener, launches the file deletion on a further
 * thread and posts the completion task to the cleaner's handler.
 */
package co.jaldera.showshow.cache;

import co.jaldera.showshow.loading.LoadingDialog;

final class ClearCacheTask implements Runnable {
	
	final CacheConfirmListener listener;
	
	private final LoadingDialog progressDialog;
	
	ClearCacheTask(CacheConfirmListener owner, final LoadingDialog dialog) {
		listener = owner;
		progressDialog = dialog;
	}

	@Override
	public final void run() {
		new CacheDeleteThread(listener.owner).start();
		listener.owner.handler.post(new ClearCacheDoneTask(this, progressDialog));
	}

}
