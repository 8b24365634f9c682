/*
 * Posted when the dialog's task pauses; it sets the action button to the resume text, which
 * onClick reads to choose its next action.
 */
package co.jaldera.showshow.dialog;

import co.jaldera.showshow.R;

final class PauseTask implements Runnable {
	
	final DownloadProgressDialog dialog;
	
	PauseTask(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.actionButton.setText(this.dialog.context.getString(R.string.dialog_dl_btn_resume));
	}
}
