/*
 * Reacts to the cache dialog's buttons: confirm shows a loading dialog and starts a ClearCacheTask
 * on a new thread, while cancel does nothing.
 */
package co.jaldera.showshow.cache;

import co.jaldera.showshow.R;
import co.jaldera.showshow.loading.LoadingDialog;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class CacheConfirmListener implements ConfirmDialogListener {
	
	final CacheCleaner owner;

	CacheConfirmListener(CacheCleaner dialog) {
		owner = dialog;
	}

	@Override
	public final void onConfirmBtnPressed() {
		final LoadingDialog progressDialog = new LoadingDialog(owner.activity);
		progressDialog.setMessage(owner.activity.getString(R.string.mysetting_cleanCache_progressMsg));
		progressDialog.show();
		// The loading dialog is handed on so the completion task can dismiss it.
		new Thread(new ClearCacheTask(this, progressDialog)).start();
	}

	@Override
	public final void onCancelBtnPressed() {}

}
