/*
 * Shows the busy label with progress visible and the state image hidden, and disables the download
 * button while a newly started task waits.
 */
package co.jaldera.showshow.recomgame;

final class WaitingRunnable implements Runnable {
	final ActRecomGame activity;

	WaitingRunnable(ActRecomGame activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.downloadButton.setText("正在忙碌...");
		activity.downloadButton.setProgreesVisibility(true);
		activity.downloadButton.setStateVisibility(false);
		activity.downloadButton.setEnabled(false);
	}

}
