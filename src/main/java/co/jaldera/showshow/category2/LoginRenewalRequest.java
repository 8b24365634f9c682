package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 登录续期: 延长当前会话(uuid, ssid), 成功时返回 auth
 */
public final class LoginRenewalRequest extends ApiRequest implements ApiRequest2 {

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		params.put("uuid", info.getUuid());
		params.put("ssid", info.getSsid());
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post("https://accounts.wallhub.example/app/renewal.do", getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("https://accounts.wallhub.example/app/renewal.do", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
