/*
 * Fetches one page of the new-user list by GET, thirty entries a page, adding pi and Pagesize to
 * the base parameters. getRequestUrl renders the same set, and onNoLogin re-sends through build.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

public final class NewUserListRequest extends ApiRequest implements
		ApiRequest2 {
	private final int page;

	public NewUserListRequest(int page) {
		this.page = page;
	}
	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		params.put("pi", String.valueOf(this.page));
		// The size key here is Pagesize with a capital P, spelled the same in getRequestUrl so
		// both stay in step.
		params.put("Pagesize", String.valueOf(30));
		return HttpRequests.get("http://api.service.example/cache/user/newlist", params, generateResponseHandleWrapper(handler, this));
	}
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		params.put("pi", String.valueOf(this.page));
		params.put("Pagesize", String.valueOf(30));
		return combineUrl("http://api.service.example/cache/user/newlist", params);
	}
	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
	
}
