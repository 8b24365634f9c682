/*
 * Confirm-dialog listener for a tip MessageDialog: pressing confirm dismisses that tip dialog, and
 * pressing cancel does nothing.
 */
package co.jaldera.showshow.download2;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class DownloadDialogListener2 implements ConfirmDialogListener {
	private final MessageDialog tipDialog;
	final WallpaperDownloadDialog dialog;

	DownloadDialogListener2(WallpaperDownloadDialog dialog, MessageDialog tipDialog) {
		this.dialog = dialog;
		this.tipDialog = tipDialog;
	}

	@Override
	public final void onCancelBtnPressed() {
	}

	@Override
	public final void onConfirmBtnPressed() {
		this.tipDialog.dismiss();
	}
}
