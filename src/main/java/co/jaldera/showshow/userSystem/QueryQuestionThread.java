package co.jaldera.showshow.userSystem;

import java.util.HashMap;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/** Asks the account server for the security question of the typed account or phone number. */
final class QueryQuestionThread extends Thread {
	private final ActUserForgetPassword activity;

	QueryQuestionThread(ActUserForgetPassword activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap params = MyApplication.instance.getHttpParams();
		params.put("username", activity.phoneInput.getText().toString().trim());
		params.put("ssid", LDUserInfo.getCurrent().getSsid());
		activity.requestParams = params;
		ResultMessage.send(activity.handler, activity.netClient.getPasswordQuestion(params));
	}
}
