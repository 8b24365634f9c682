/*
 * Shows an update prompt whose text comes from info.title, aligned left and top. Confirming goes
 * through UpdatePromptListener, which downloads the package to fetchDataPath. listener starts as
 * the no-op listener; it gets the cancel callback when the user cancels and again after any
 * download outcome.
 */
package co.jaldera.showshow.global;

import android.content.Context;
import android.view.Gravity;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class UpdatePromptDialog {

	/**
	 * Shared with UpdatePromptListener and ApkDownloadListener, so the download target and the
	 * install source are the same file.
	 */
	static final String fetchDataPath = StoragePaths.tmpPath + "fetchData" + ".apk";
	private final MessageDialog dialog;
	ConfirmDialogListener listener = ConfirmDialogListener.NO_OP_LISTENER;
	private boolean typeEnabled = false;
	final StringPair info;
	final Context context;
	
	public UpdatePromptDialog(final Context context ,final StringPair info) {
		super();
		this.info = info;
		this.context = context;
		// typeEnabled is set to true just before the check, so setType is always applied.
		typeEnabled = true;
		dialog = new MessageDialog(context, false);
		dialog.visableCancelBtn();
		dialog.visableTitleView();
		dialog.setConfirmBtnName("升级");
		dialog.setCancelBtnName("下次");
		dialog.setDialogTitle("更新提示");
		if (typeEnabled) {
			dialog.setType();
		}
		dialog.setDialogContent(this.info.title);
		dialog.setDialogGravity(Gravity.LEFT | Gravity.TOP);
		dialog.setOnDialogEventListener(new UpdatePromptListener(this));
		dialog.show();
	}
}
