package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 奖品获取记录
 */
public final class RewardHistoryRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.service.example/reward/history";

	private final String token;
	private final int userId;

	private RewardHistoryRequest(String token, int userId) {
		this.token = token;
		this.userId = userId;
	}

	public static RewardHistoryRequest create(String token, int userId) {
		return new RewardHistoryRequest(token, userId);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("token", token);
		params.put("userid", String.valueOf(userId));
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
