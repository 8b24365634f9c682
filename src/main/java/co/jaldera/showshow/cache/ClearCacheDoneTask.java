/*
 * Runs on the cleaner's handler once ClearCacheTask posts it: it closes the loading dialog and
 * shows the success toast, reaching the activity through task, listener and cleaner.
 */
package co.jaldera.showshow.cache;

import co.jaldera.showshow.R;
import co.jaldera.showshow.loading.LoadingDialog;
import co.jaldera.showshow.global.ToastUtil;

final class ClearCacheDoneTask implements Runnable {
	
	final ClearCacheTask task;
	
	private final LoadingDialog progressDialog;

	ClearCacheDoneTask(ClearCacheTask task, final LoadingDialog progressDialog) {
		this.task = task;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		progressDialog.dismiss();
		ToastUtil.show(task.listener.owner.activity, R.string.mysetting_cleanCache_successInfo);
	}

}
