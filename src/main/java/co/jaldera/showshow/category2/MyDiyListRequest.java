/*
 * Fetches one page of DIY wallpapers, eighteen a page, for a given user or, when no user id is
 * given, without a userid key. Unlike most sibling requests it starts from getBaseParams(true) and
 * sends cache=0. build posts, getRequestUrl mirrors the same parameters, and onNoLogin re-sends.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

public final class MyDiyListRequest extends ApiRequest implements ApiRequest2 {

	private final int page;
	private final String userId;

	public MyDiyListRequest(int page , String userId) {
		this.userId = userId;
		this.page = page;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(true);
		params.put("p", String.valueOf(this.page));
		params.put("cache", "0");
		params.put("pagesize", "18");
		String userId = this.userId;
		// Null and empty ids both leave userid out, e.g. an id of "" sends only p, cache and
		// pagesize beyond the base set.
		if(userId!=null&&!userId.equals("")){
			params.put("userid", userId);
		}
		return HttpRequests.post("http://api.service.example/wallpaper/mydiylist", params, generateResponseHandleWrapper(handler, this));
	}

	public final String getRequestUrl() {
		RequestParams params = getBaseParams(true);
		params.put("p", String.valueOf(this.page));
		params.put("cache", "0");
		params.put("pagesize", "18");
		String userId = this.userId;
		if(userId!=null&&!userId.equals("")){
			params.put("userid", userId);
		}
		return combineUrl("http://api.service.example/wallpaper/mydiylist", params);
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}

}
