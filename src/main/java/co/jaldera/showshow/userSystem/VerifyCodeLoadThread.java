package co.jaldera.showshow.userSystem;

import android.os.Message;

import java.util.HashMap;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/** Fetches a new captcha picture for registration. */
final class VerifyCodeLoadThread extends Thread {
	private final ActUserSystemRegister register;

	VerifyCodeLoadThread(ActUserSystemRegister register) {
		this.register = register;
	}

	@Override
	public void run() {
		HashMap params = MyApplication.instance.getHttpParams();
		params.put("ssid", LDUserInfo.getCurrent().getSsid());
		Message message = register.verifyHandler.obtainMessage();
		message.obj = register.connection.createCaptcha(params);
		register.verifyHandler.sendMessage(message);
	}
}
