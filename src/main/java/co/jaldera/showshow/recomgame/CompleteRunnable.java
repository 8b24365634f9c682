/*
 * Sets the activity's download button to the finished, ready-to-install look: full progress,
 * install label, state image shown, fore value 0 and enabled. It does nothing when the button is
 * null.
 */
package co.jaldera.showshow.recomgame;

import co.jaldera.showshow.R;

final class CompleteRunnable implements Runnable {
	final ActRecomGame activity;

	CompleteRunnable(ActRecomGame activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.downloadButton != null) {
			activity.downloadButton.setProgreesVisibility(true);
			activity.downloadButton.setProgress(100);
			activity.downloadButton.setText("安装");
			activity.downloadButton.setStateImg(R.drawable.sp_bt_rec);
			activity.downloadButton.setStateVisibility(true);
			activity.downloadButton.setProgressFore(0);
			activity.downloadButton.setEnabled(true);
		}
	}

}
