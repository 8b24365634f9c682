package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 用户头像地址: code, info{image}(与 HeadUrlRequest 同一接口)
 */
public final class AvatarRequest extends ApiRequest implements ApiRequest2 {
	private final String uuid;
	private final String ssid;

	public AvatarRequest(String uuid, String ssid) {
		this.uuid = uuid;
		this.ssid = ssid;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("uuid", uuid);
		params.put("ssid", ssid);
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
