package co.jaldera.showshow.userSystem;

import android.view.View;

/** The header's back arrow: leaves the screen. */
final class ForgetForwardClickListener implements View.OnClickListener {
	private final ActUserForgetPassword activity;

	ForgetForwardClickListener(ActUserForgetPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
