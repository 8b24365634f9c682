package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 秀场动态(lastId之前或之后的一页)
 */
public final class PageRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/dynamic/trends";

	private final long lastId;
	private final int mode;

	public PageRequest(long lastId, int mode) {
		this.lastId = lastId;
		this.mode = mode;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("lastid", String.valueOf(lastId));
		params.put("mode", String.valueOf(mode));
		return params;
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		return HttpRequests.get(URL, getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public String getRequestUrl() {
		return combineUrl(URL, getParams());
	}

	@Override
	public void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
