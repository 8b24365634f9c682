/*
 * Posted on each start and progress callback of DownloadProgressDialog. It writes the MB text, bar
 * position and percent label, and resets the button to the pause text, so the next press pauses.
 */
package co.jaldera.showshow.dialog;

import co.jaldera.showshow.R;

final class UpdateProgressTask implements Runnable {
	
	private final int percent;
	final DownloadProgressDialog dialog;
	private final String speed;
	
	UpdateProgressTask(DownloadProgressDialog dialog, String speed, int percent) {
		this.dialog = dialog;
		this.speed = speed;
		this.percent = percent;
	}

	@Override
	public final void run() {
		this.dialog.speedView.setText(this.speed);
		this.dialog.progressBar.setProgress(this.percent);
		this.dialog.percentView.setText(this.percent + "%");
		this.dialog.actionButton.setText(R.string.dialog_dl_btn_pause);
	}
}
