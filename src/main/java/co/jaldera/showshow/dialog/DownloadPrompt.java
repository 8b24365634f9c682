/*
 * Asks the user whether to replace an existing download, showing the prompt as soon as the object
 * is built. The constructor creates a MessageDialog with title and cancel button, fills in the
 * task's name, attaches a PromptListener and calls show. The listener reads the dialog, task,
 * manager and callback fields when a button is pressed, so a callback set after construction still
 * receives the result.
 */
package co.jaldera.showshow.dialog;

import android.app.Activity;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.view.ConfirmDialogListener;

public final class DownloadPrompt {
	
	final MessageDialog dialog;
	final DownloadInfo task;
	final DownloadManager2 manager;
	/**
	 * Defaults to a no-op listener, and setCallback ignores null, so PromptListener can always
	 * call it.
	 */
	ConfirmDialogListener callback = ConfirmDialogListener.NO_OP_LISTENER;
	private final Activity activity;
	
	public DownloadPrompt(Activity activity, DownloadInfo task,
			DownloadManager2 manager) {
		this.activity = activity;
		this.task = task;
		this.manager = manager;
		this.dialog = new MessageDialog(activity, false, true, false);
		this.dialog.visableCancelBtn();
		this.dialog.visableTitleView();
		this.dialog.setDialogContent(this.activity.getString(R.string.dialog_download_exist_msg, task.name));
		this.dialog.setDialogTitle(this.activity.getString(R.string.dialog_download_exist_title));
		this.dialog.setOnDialogEventListener(new PromptListener(this));
		this.dialog.show();
	}

	public final void setCallback(ConfirmDialogListener callback) {
		if(callback != null)
			this.callback = callback;
	}
	
}
