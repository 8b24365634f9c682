package co.jaldera.showshow.userSystem;

import java.util.HashMap;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/** Sends the password and the captcha's code to the account server's registration. */
final class RegisterSubmitThread extends Thread {
	private final ActUserSystemRegister register;

	RegisterSubmitThread(ActUserSystemRegister register) {
		this.register = register;
	}

	@Override
	public void run() {
		HashMap params = MyApplication.instance.getHttpParams();
		params.put("pwd", register.passwordInput.getText().toString().trim());
		params.put("vercode", register.verifyCodeInput.getText().toString().trim());
		params.put("ssid", LDUserInfo.getCurrent().getSsid());
		register.params = params;
		ResultMessage.send(register.requestHandler, register.connection.getLoginUrl(params));
	}
}
