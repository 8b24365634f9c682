/*
 * Posted when the dialog's task fails; it closes the dialog, shows the failure toast, then calls
 * the listener's onDownloadFail.
 */
package co.jaldera.showshow.dialog;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;

final class FailTask implements Runnable {
	
	final DownloadProgressDialog dialog;
	
	FailTask(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.dismiss();
		ToastUtil.show(this.dialog.context, R.string.toastDownloadFail);
		this.dialog.listener.onDownloadFail();
	}

}
