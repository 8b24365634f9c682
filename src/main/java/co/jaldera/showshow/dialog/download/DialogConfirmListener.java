/*
 * Listens on the message dialog shown after a wallpaper is applied: confirm closes that message,
 * and cancel is left empty.
 */
package co.jaldera.showshow.dialog.download;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class DialogConfirmListener implements ConfirmDialogListener {

	final DownloadDialog dialog;
	private final MessageDialog confirmDialog;

	DialogConfirmListener(DownloadDialog dialog,MessageDialog confirmDialog) {
		this.dialog = dialog;
		this.confirmDialog = confirmDialog;
	}

	@Override
	public final void onCancelBtnPressed() {
		
	}

	@Override
	public final void onConfirmBtnPressed() {
		confirmDialog.dismiss();
	}

}
