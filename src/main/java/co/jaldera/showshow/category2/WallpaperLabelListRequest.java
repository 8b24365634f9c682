/*
 * Fetches a page of wallpaper labels, fifty a page unless a size is given to the second
 * constructor. build posts the parameters, getRequestUrl mirrors them as a URL, and onNoLogin
 * re-sends through build.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

public final class WallpaperLabelListRequest extends ApiRequest implements
		ApiRequest2 {

	private final int     page;
	private final int     pageSize;
	

	public WallpaperLabelListRequest(int page) {
		this(page, 50);
	}

	public WallpaperLabelListRequest(int page, int pageSize) {
		this.page = page;
		this.pageSize = pageSize;
	}


	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		// A page of zero or below also asks for random=1 while still sending the page itself, e.g.
		// page 0 gives random=1, pi=0 and pagesize=50.
		if (this.page <= 0) {
			params.put("random", "1");
		}
		params.put("pi", String.valueOf(this.page));
		params.put("pagesize", String.valueOf(this.pageSize));
		return HttpRequests.post("http://api.service.example/wallpaper/labellist", params,
				generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		if (this.page <= 0) {
			params.put("random", "1");
		}
		params.put("pi", String.valueOf(this.page));
		params.put("pagesize", String.valueOf(this.pageSize));
		return combineUrl("http://api.service.example/wallpaper/labellist", params);
	}


	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
		
	}

}
