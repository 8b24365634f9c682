package co.jaldera.showshow.userSystem;

import java.util.HashMap;

import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** QQ sign-in: its openid and token are kept for the login that follows; cancel or error ends it. */
final class TencentLoginListener implements IUiListener {
	private final ActUserSystemLogin login;

	TencentLoginListener(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void onComplete(Object response) {
		try {
			JSONObject json = new JSONObject(String.valueOf(response));
			HashMap params = new HashMap();
			params.put("type", "qq");
			params.put("openid", json.getString("openid"));
			params.put("accessToken", json.getString("access_token"));
			login.pendingParams = params;
			ActUserSystemLogin.postPendingLogin(login);
		} catch (Exception e) {
			login.onRequestDone();
		}
	}

	@Override
	public void onError(UiError error) {
		login.onRequestDone();
	}

	@Override
	public void onCancel() {
		login.onRequestDone();
	}
}
