package co.jaldera.showshow.userSystem;

import java.util.HashMap;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/** Sends the answer to the security question of the account being recovered. */
final class CheckAnswerThread extends Thread {
	private final ActUserForgetPasswordAnserQuestion activity;

	CheckAnswerThread(ActUserForgetPasswordAnserQuestion activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap params = MyApplication.instance.getHttpParams();
		params.put("uuid", activity.uuid);
		params.put("ssid", LDUserInfo.getCurrent().getSsid());
		params.put("answer", activity.answerInput.getText().toString().trim());
		activity.requestParams = params;
		ResultMessage.send(activity.handler, activity.netClient.verifyPasswordAnswer(params));
	}
}
