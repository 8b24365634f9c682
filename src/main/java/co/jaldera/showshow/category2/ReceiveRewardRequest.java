package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 领取奖品
 */
public final class ReceiveRewardRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.service.example/reward/receive";

	private final String token;

	private ReceiveRewardRequest(String token) {
		this.token = token;
	}

	public static ReceiveRewardRequest create(String token) {
		return new ReceiveRewardRequest(token);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("token", token);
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
