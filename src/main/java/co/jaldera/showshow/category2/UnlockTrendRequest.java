/*
 * Posts a request for one page of unlock trends, twelve a page, for a uuid supplied by the caller
 * rather than read from LDUserInfo. onNoLogin re-sends through build.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

public final class UnlockTrendRequest extends ApiRequest implements ApiRequest2{

	private final int page;
	private final int type;
	private final String uuid;

	public UnlockTrendRequest(String uuid , int page , int type) {
		this.page = page;
		this.type = type;
		this.uuid = uuid;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		params.put("pi", String.valueOf(page));
		params.put("pagesize", "12");
		params.put("uuid", uuid);
		// type is sent only when it equals 10, e.g. type 3 adds no type key at all.
		if(type == 10){
			params.put("type", ""+type);
		}
		return HttpRequests.post("http://api.service.example/unlock/trend", params, generateResponseHandleWrapper(handler, this));
	}
	@Override
	public String getRequestUrl() {
		return null;
	}

	@Override
	public void onNoLogin(HttpCallback handler) {
		build(handler);
	}

}
