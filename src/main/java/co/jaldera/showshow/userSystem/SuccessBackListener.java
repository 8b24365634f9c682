package co.jaldera.showshow.userSystem;

import android.view.View;

/** The title back button: leaves the screen. */
final class SuccessBackListener implements View.OnClickListener {
	private final ActUserForgetSetNewPasswordSuccess activity;

	SuccessBackListener(ActUserForgetSetNewPasswordSuccess activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
