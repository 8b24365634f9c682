package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 移出黑名单
 */
public final class RemoveBlackListRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.wallhub.example/black/removeblack";

	private final int targetUserId;

	public RemoveBlackListRequest(int targetUserId) {
		this.targetUserId = targetUserId;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("buid", String.valueOf(targetUserId));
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
