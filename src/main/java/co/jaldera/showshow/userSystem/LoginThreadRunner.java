package co.jaldera.showshow.userSystem;

import java.util.HashMap;

import co.jaldera.showshow.MyApplication;

/** Sends the typed account and password to the account server's login. */
final class LoginThreadRunner extends Thread {
	private final ActUserSystemLogin login;

	LoginThreadRunner(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		login.accountValue = login.accountInput.getText().toString().trim();
		login.passwordValue = login.passwordInput.getText().toString().trim();
		HashMap params = MyApplication.instance.getHttpParams();
		params.put("username", login.accountValue);
		params.put("password", login.passwordValue);
		ResultMessage.send(login.loginHandler, login.userConnection.getLogoutUrl(params));
	}
}
