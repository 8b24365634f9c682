package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 申请兑换奖品
 */
public final class ApplyRewardRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.service.example/reward/apply";

	private final String uuid;
	private final int rewardId;

	private ApplyRewardRequest(String uuid, int rewardId) {
		this.uuid = uuid;
		this.rewardId = rewardId;
	}

	public static ApplyRewardRequest create(String uuid, int rewardId) {
		return new ApplyRewardRequest(uuid, rewardId);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("uuid", uuid);
		params.put("rewardid", String.valueOf(rewardId));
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
