package co.jaldera.showshow.userSystem;

import android.content.Intent;
import android.view.View;

/** Opens registration in place of the login screen. */
final class RegisterClickListener implements View.OnClickListener {
	private final ActUserSystemLogin login;

	RegisterClickListener(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.startActivity(new Intent(login, ActUserSystemRegister.class));
		login.finish();
	}
}
