package co.jaldera.showshow.userSystem;

import android.view.View;

/** The login screen's title back button: leaves the screen. */
final class ForgetPasswordClickListener implements View.OnClickListener {
	private final ActUserSystemLogin login;

	ForgetPasswordClickListener(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.finish();
	}
}
