package co.jaldera.showshow.userSystem;

import android.os.Handler;
import android.os.Message;

import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.util.usersystem.UserResultCode;

/** Shows why the account server refused a login (the message's what is its code) and resets the screen. */
final class CodeHandler extends Handler {
	private final ActUserSystemLogin login;

	CodeHandler(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void handleMessage(Message msg) {
		ToastUtil.show(login, UserResultCode.fromCode(msg.what).getMessage());
		login.onRequestDone();
	}
}
