/*
 * Requests the channel reward from the api service using only the base parameters from
 * getBaseParams(false). build() sends them through HttpRequests with a response wrapper built from
 * the callback and this request. onNoLogin() simply runs build() again.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 渠道奖励
 */
public final class RewardRequest2 extends ApiRequest implements ApiRequest2 {
	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(false);
		return HttpRequests.send("http://api.service.example/channel/reward", params, generateResponseHandleWrapper(callback, this));
	}
	
	@Override
	public final String getRequestUrl() {
		RequestParams param = getBaseParams(false);
		return combineUrl("http://api.service.example/channel/reward", param);
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
