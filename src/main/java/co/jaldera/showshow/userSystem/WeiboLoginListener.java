package co.jaldera.showshow.userSystem;

import android.os.Bundle;

import java.util.HashMap;

import com.e.a.a.g;
import com.e.a.a.k;
import com.e.a.a.l;

/** Weibo sign-in: its uid and token are kept for the login that follows; cancel or error ends it. */
final class WeiboLoginListener implements g {
	private final ActUserSystemLogin login;

	WeiboLoginListener(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void onComplete(Bundle values) {
		HashMap params = new HashMap();
		params.put("type", "wb");
		params.put("openid", values.getString("uid"));
		params.put("accessToken", values.getString("access_token"));
		login.pendingParams = params;
		ActUserSystemLogin.postPendingLogin(login);
	}

	@Override
	public void onWeiboException(l exception) {
		login.onRequestDone();
	}

	@Override
	public void onError(k error) {
		login.onRequestDone();
	}

	@Override
	public void onCancel() {
		login.onRequestDone();
	}
}
