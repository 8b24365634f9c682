/*
 * Posted by DownloadProgressDialog.notifyComplete to run on the main looper; it closes the dialog
 * before telling the listener that the download completed.
 */
package co.jaldera.showshow.dialog;

final class CompleteTask implements Runnable {
	
	final DownloadProgressDialog dialog;
	
	CompleteTask(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.dismiss();
		this.dialog.listener.onDownloadComplete();
	}
}
