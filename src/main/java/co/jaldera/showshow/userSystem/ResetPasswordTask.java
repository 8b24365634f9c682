package co.jaldera.showshow.userSystem;

import java.util.HashMap;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/** Sends the new password of the account being recovered. */
final class ResetPasswordTask extends Thread {
	private final ActUserForgetPasswordSetNewPassword activity;

	ResetPasswordTask(ActUserForgetPasswordSetNewPassword activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap params = MyApplication.instance.getHttpParams();
		params.put("pwd", activity.passwordEdit.getText().toString().trim());
		params.put("uuid", activity.uuid);
		params.put("ssid", LDUserInfo.getCurrent().getSsid());
		activity.params = params;
		ResultMessage.send(activity.handler, activity.netClient.resetPassword(params));
	}
}
