package co.jaldera.showshow.picmaterial.download.controller;

import android.view.View;

/** The header's second back button (kept hidden): leaves the screen the way it came in. */
final class HiddenButtonListener implements View.OnClickListener {
	private final ActDownloadPicMaterial activity;

	HiddenButtonListener(ActDownloadPicMaterial activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(2130968620, 2130968623);
	}
}
