package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 当前用户的头像与等级信息: code, info{image, nickname, leval, levalname, coin, charm, xiucoin, usersts, admintype, showjob}
 */
public final class HeadUrlRequest extends ApiRequest implements ApiRequest2 {

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		params.put("uuid", info.getUuid());
		params.put("ssid", info.getSsid());
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.get("https://accounts.wallhub.example/app/my/head.do", getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("https://accounts.wallhub.example/app/my/head.do", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
