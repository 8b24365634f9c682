package co.jaldera.showshow.userSystem;

import android.view.View;

/** The profile screen's title back button: leaves the screen. */
final class BackClickListener implements View.OnClickListener {
	private final ActUserSystemPersonInformation information;

	BackClickListener(ActUserSystemPersonInformation information) {
		this.information = information;
	}

	@Override
	public void onClick(View v) {
		information.finish();
	}
}
