package co.jaldera.showshow.userSystem;

import android.view.View;

/** Closes the login screen. */
final class CloseClickListener implements View.OnClickListener {
	private final ActUserSystemLogin login;

	CloseClickListener(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.finish();
	}
}
