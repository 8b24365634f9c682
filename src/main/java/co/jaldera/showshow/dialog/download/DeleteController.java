/*
 * Shows a delete confirmation dialog as soon as it is built and holds the state its two listeners
 * share. DeleteEventListener reads deleted, itemId and the callback when confirm is pressed, and
 * DismissHandler clears activity and deleteCallback once the dialog closes.
 */
package co.jaldera.showshow.dialog.download;

import android.app.Activity;
import android.content.DialogInterface;

import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.MessageActionListener;
import co.jaldera.showshow.dialog2.MessageDialog;

public final class DeleteController {

	/**
	 * Set to true after the first confirmed delete, so a second confirm press only closes the
	 * dialog.
	 */
	boolean deleted;

	Activity activity;
	MessageActionListener deleteCallback;
	final MessageDialog dialog;
	DialogInterface.OnDismissListener dismissListener;
	final long itemId;

	public DeleteController(Activity activity,
			MessageActionListener deleteCallback, long itemId) {
		this.deleted = false;
		this.dismissListener = new DismissHandler(this);
		this.activity = activity;
		this.itemId = itemId;
		this.deleteCallback = deleteCallback;
		this.dialog = new MessageDialog(this.activity, false, true, false);
		this.dialog.visableCancelBtn();
		this.dialog.setDialogContent(this.activity.getString(R.string.delete_this_hint));
		this.dialog.setOnDialogEventListener(new DeleteEventListener(this));
		this.dialog.setOnDismissListener(this.dismissListener);
		this.dialog.show();
	}

}
