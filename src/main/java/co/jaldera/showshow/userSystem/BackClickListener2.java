package co.jaldera.showshow.userSystem;

import android.view.View;

/** The title back button: leaves the screen. */
final class BackClickListener2 implements View.OnClickListener {
	private final ActUserForgetPasswordSetNewPassword activity;

	BackClickListener2(ActUserForgetPasswordSetNewPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
