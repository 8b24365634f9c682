/*
 * Fetches one page of font backgrounds, twelve a page, with a GET rather than the POST most
 * sibling requests use. build and getRequestUrl add the same pi and pagesize keys to the base
 * parameters, and onNoLogin repeats build.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

public final class FontBgRequest extends ApiRequest implements ApiRequest2 {
	private final int page;

	public static ApiRequest create(int page) {
		return new FontBgRequest(page);
	}

	private FontBgRequest(int page) {
		this.page = page;
	}


	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		// Page 1, for example, adds pi=1 and pagesize=12.
		params.put("pi", String.valueOf(page));
		params.put("pagesize", "12");
		return HttpRequests.get("http://api.service.example/wallpaper/font/bg", params,
				generateResponseHandleWrapper(handler, this));
	}

	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		params.put("pi", String.valueOf(page));
		params.put("pagesize", "12");
		return combineUrl("http://api.service.example/wallpaper/font/bg", params);
	}

	@Override
	public void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
