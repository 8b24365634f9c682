package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 锁屏详情
 */
public final class UnlockerDetailRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/data/unlock/detail";

	private final long unlockerId;
	private final String key;

	public UnlockerDetailRequest(long unlockerId, String key) {
		this.unlockerId = unlockerId;
		this.key = key;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("id", String.valueOf(unlockerId));
		params.put("key", key);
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
