/*
 * Fetches one page of wallpapers, eighteen a page, optionally narrowed to one user. It starts from
 * getBaseParams(true), adds p, cache=0 and pagesize, and adds userid only for a non-empty id.
 * build posts, getRequestUrl builds the same set as a URL, and onNoLogin re-sends.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 壁纸列表请求
 */
public final class WallpaperListRequest extends ApiRequest implements
		ApiRequest2 {

	private final int pageSize;
	private final int page;
	private final String userId ;

	public WallpaperListRequest(String userid, int page) {
		this.userId = userid;
		this.page = page;
		// The page size is fixed at 18 for every instance, since no constructor takes a size.
		pageSize = 18;
	}
	
	
	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(true);
		params.put("p", String.valueOf(this.page));
		params.put("cache", "0");
		params.put("pagesize", String.valueOf(this.pageSize));
		String userId = this.userId;
		// A null or empty id leaves the userid key out entirely instead of sending an empty value.
		if(userId!=null&&!userId.equals("")){
			params.put("userid", userId);
		}
		return HttpRequests.post("http://api.service.example/data/wallpaper/list", params, generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(true);
		params.put("p", String.valueOf(this.page));
		params.put("cache", "0");
		params.put("pagesize", String.valueOf(this.pageSize));
		String userId = this.userId;
		if(userId!=null&&!userId.equals("")){
			params.put("userid", userId);
		}
		return combineUrl("http://api.service.example/data/wallpaper/list", params);
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
		
	}

	
}
