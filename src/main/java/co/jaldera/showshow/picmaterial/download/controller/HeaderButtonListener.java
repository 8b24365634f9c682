package co.jaldera.showshow.picmaterial.download.controller;

import co.jaldera.showshow.R;
import android.view.View;

/** The header's back button: leaves the screen the way it came in. */
final class HeaderButtonListener implements View.OnClickListener {
	private final ActDownloadPicMaterial activity;

	HeaderButtonListener(ActDownloadPicMaterial activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_from_right);
	}
}
