package co.jaldera.showshow.userSystem;

import android.os.Handler;
import android.os.Message;

/** Takes the login reply: closes the loading dialog and handles it. */
final class LoginHandler extends Handler {
	private final ActUserSystemLogin login;

	LoginHandler(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void handleMessage(Message msg) {
		login.loadingDialog.dismiss();
		ActUserSystemLogin.handleLoginResult(login, ResultMessage.read(msg));
	}
}
