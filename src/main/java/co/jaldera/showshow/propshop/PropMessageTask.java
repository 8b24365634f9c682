/*
 * Shows a left-aligned MessageDialog with the given text. PropListAdapter.showMessageDialog runs
 * it on the UI thread, so callers on any thread can post messages.
 */
package co.jaldera.showshow.propshop;

import android.view.Gravity;

import co.jaldera.showshow.dialog2.MessageDialog;

final class PropMessageTask implements Runnable {
	private final String message;
    final PropListAdapter owner;

    PropMessageTask(PropListAdapter owner, String message) {
        this.owner = owner;
        this.message = message;
    }
	@Override
	public final void run() {
		MessageDialog mDialog = new MessageDialog(owner.activity);
		mDialog.setDialogGravity(Gravity.LEFT);
		mDialog.setDialogContent(message);
		mDialog.show();
	}
}
