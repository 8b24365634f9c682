/*
 * Handles the update prompt's buttons. Cancel forwards to the dialog's listener. Confirm starts
 * the package download in a progress dialog, and ApkDownloadListener receives the download's
 * outcome.
 */
package co.jaldera.showshow.global;

import co.jaldera.showshow.dialog.DownloadProgressDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class UpdatePromptListener implements ConfirmDialogListener {

	final UpdatePromptDialog owner;
	
	UpdatePromptListener(UpdatePromptDialog prompt) {
		owner = prompt;
	}

	@Override
	public final void onCancelBtnPressed() {
		owner.listener.onCancelBtnPressed();
	}

	@Override
	public final void onConfirmBtnPressed() {
		final String title = "升级包";
		// The task id is the hash code of the fixed title parsed back to a long. Every run
		// therefore deletes the same earlier download task before starting a new one. A negative
		// hash still parses, since the string keeps its minus sign.
		final String id = String.valueOf(title.hashCode());
		DownloadManager2.getInstance(owner.context).deleteTask(
				Long.parseLong(id),
				ResourceType.Dialog, true);
		final DownloadProgressDialog progressDialog = new DownloadProgressDialog(
				owner.context, "升级包", owner.info.content,
				UpdatePromptDialog.fetchDataPath);
		progressDialog.hideExtraRow();
		progressDialog.setListener(new ApkDownloadListener(this));
		progressDialog.show();
	}
	
}
