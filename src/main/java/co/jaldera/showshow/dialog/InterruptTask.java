/*
 * Posted after the second back press in DownloadProgressDialog; it closes the dialog, shows the
 * interrupted toast and calls onDownloadInterrupt.
 */
package co.jaldera.showshow.dialog;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;

final class InterruptTask implements Runnable {
	
	final DownloadProgressDialog dialog;
	
	InterruptTask(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.dismiss();
		ToastUtil.show(this.dialog.context, R.string.toastDownloadInterrupted);
		this.dialog.listener.onDownloadInterrupt();
	}
}
