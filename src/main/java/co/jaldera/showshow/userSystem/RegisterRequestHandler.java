package co.jaldera.showshow.userSystem;

import android.os.Handler;
import android.os.Message;

/** Takes the registration reply: closes the loading dialog and handles it. */
final class RegisterRequestHandler extends Handler {
	private final ActUserSystemRegister register;

	RegisterRequestHandler(ActUserSystemRegister register) {
		this.register = register;
	}

	@Override
	public void handleMessage(Message msg) {
		register.progressDialog.dismiss();
		ActUserSystemRegister.handleRegisterResult(register, ResultMessage.read(msg));
	}
}
