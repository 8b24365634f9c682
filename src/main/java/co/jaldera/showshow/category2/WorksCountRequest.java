package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 用户自己的动画锁屏作品数: code, count
 */
public final class WorksCountRequest extends ApiRequest implements ApiRequest2 {
	private final String userId;

	public static ApiRequest create(String userId) {
		return new WorksCountRequest(userId);
	}

	private WorksCountRequest(String userId) {
		this.userId = userId;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("userid", userId);
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.get("http://api.service.example/dynamic/workscount", getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/dynamic/workscount", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
