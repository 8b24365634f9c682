/*
 * Runnable that RateCommentDialog.dismissSafely posts to the UI thread, so that dialog is
 * dismissed there.
 */
package co.jaldera.showshow.global;

final class DismissDialogTask implements Runnable {

	final RateCommentDialog owner;
	
	DismissDialogTask(RateCommentDialog dlg) {
		owner = dlg;
	}
	
	@Override
	public final void run() {
		owner.dismiss();
	}
}
