package co.jaldera.showshow.userSystem;

import java.util.HashMap;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/** Sets the logged-in user's security question and answer on the account server. */
final class AssociateThread extends Thread {
	private final ActUserAssociatePasswordProtectVerify activity;

	AssociateThread(ActUserAssociatePasswordProtectVerify activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LDUserInfo user = LDUserInfo.getCurrent();
		HashMap params = MyApplication.instance.getHttpParams();
		params.put("uuid", user.getUuid());
		params.put("ssid", user.getSsid());
		params.put("question", activity.question);
		params.put("answer", activity.answer);
		activity.requestParams = params;
		ResultMessage.send(ActUserAssociatePasswordProtectVerify.handler, activity.netClient.getUserInfoUrl(params));
	}
}
