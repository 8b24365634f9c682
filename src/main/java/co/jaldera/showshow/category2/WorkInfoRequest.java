package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 私信中推荐的作品: code, id, title, img
 */
public final class WorkInfoRequest extends ApiRequest implements ApiRequest2 {
	private final String workId;

	public static ApiRequest forId(String workId) {
		return new WorkInfoRequest(workId);
	}

	private WorkInfoRequest(String workId) {
		this.workId = workId;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("id", workId);
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.get("http://api.service.example/wallpaper/info", getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/wallpaper/info", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
