/*
 * Queries the pay list address for a given user id, with fixed source and binded flags. build
 * sends a GET, and getRequestUrl returns the same address with the same parameters. Apart from
 * what getBaseParams(false) adds, it carries no login identity. onNoLogin sends the request
 * regardless.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

public final class UserBindStatusRequest extends ApiRequest implements ApiRequest2 {

	private final String userId;

	private UserBindStatusRequest(String userId) {
		this.userId = userId;
	}

	public static ApiRequest create(String userId) {
		return new UserBindStatusRequest(userId);
	}

	@Override
	public void onNoLogin(HttpCallback callback) {
		build(callback);
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		String url = ApiUrls.getPayListUrl();
		RequestParams params = getBaseParams(false);

		params.put("userid", userId);
		// source and binded are always "1"; only userId differs between instances.
		params.put("source", "1");
		params.put("binded", "1");

		return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
	}

	@Override
	public String getRequestUrl() {
		String url = ApiUrls.getPayListUrl();
		RequestParams params = getBaseParams(false);
		
		params.put("userid", userId);
		params.put("source", "1");
		params.put("binded", "1");
		
		return combineUrl(url, params);
	}

}
