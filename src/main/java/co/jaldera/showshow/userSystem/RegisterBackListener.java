package co.jaldera.showshow.userSystem;

import android.app.Activity;
import android.view.View;

/** The title back button of the registration screens: leaves the screen. */
final class RegisterBackListener implements View.OnClickListener {
	private final Activity activity;

	RegisterBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
