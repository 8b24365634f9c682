package co.jaldera.showshow.userSystem;

import java.util.HashMap;

import co.jaldera.showshow.MyApplication;

/** Has the account server log in the QQ or Weibo id kept in pendingParams. */
final class ThirdPartyLoginThread extends Thread {
	private final ActUserSystemLogin login;

	ThirdPartyLoginThread(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		HashMap params = MyApplication.instance.getHttpParams();
		params.put("openid", login.pendingParams.get("openid"));
		params.put("accessToken", login.pendingParams.get("accessToken"));
		String result = "qq".equals(login.pendingParams.get("type")) ? login.userConnection.getRankUrl(params)
				: login.userConnection.getFriendsUrl(params);
		ResultMessage.send(login.verifyHandler, result);
	}
}
