/*
 * When the delete dialog is dismissed, drops the controller's activity and callback references, so
 * nothing holds them after the dialog closes.
 */
package co.jaldera.showshow.dialog.download;

import android.content.DialogInterface;

final class DismissHandler implements DialogInterface.OnDismissListener {

	final DeleteController controller;

	DismissHandler(DeleteController controller) {
		this.controller = controller;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.controller.activity = null;
		this.controller.deleteCallback = null;
	}

}
