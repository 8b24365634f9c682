/*
 * Requests the charm-value detail for one uuid from the sns service. Instances come only from
 * create(). build() sends the request through HttpRequests, and getRequestUrl() joins the same
 * parameters onto the same endpoint as a URL string.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 魅力值详细
 */
public final class CharmDetailRequest extends ApiRequest implements ApiRequest2 {
	private final String uuid;
	
	private CharmDetailRequest(final String uuid) {
		this.uuid = uuid;
	}
	
	public static ApiRequest create(String uuid) {
		return new CharmDetailRequest(uuid);
	}
	
	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(false);
		// The uuid given to create() goes in unchanged, and no check is made for null or empty
		// values.
		params.put("uuid", uuid);
		
		return HttpRequests.send("http://sns.service.example/charm/detail", params, generateResponseHandleWrapper(callback, this));
	}
	
	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		params.put("uuid", uuid);
		
		return combineUrl("http://sns.service.example/charm/detail", params);
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
