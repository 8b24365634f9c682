package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 我的背包(金币、秀币和道具)
 */
public final class BackpackRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.service.example/prop/backpack";

	private final int type;
	private final String query;

	public BackpackRequest(int type, String query) {
		this.type = type;
		this.query = query;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("type", String.valueOf(type));
		params.put("query", query);
		return params;
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		return HttpRequests.post(URL, getParams(), generateResponseHandleWrapper(callback, this));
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
