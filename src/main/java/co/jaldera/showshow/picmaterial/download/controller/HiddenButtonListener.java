package co.jaldera.showshow.picmaterial.download.controller;

import co.jaldera.showshow.R;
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
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_from_right);
	}
}
