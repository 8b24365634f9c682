package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 锁屏的抢夺记录
 */
public final class GrabDataRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.service.example/unlock/grablist";

	private final long unlockerId;

	public GrabDataRequest(long unlockerId) {
		this.unlockerId = unlockerId;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("unlockid", String.valueOf(unlockerId));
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
