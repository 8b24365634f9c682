package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 按排序类型拉取的壁纸列表请求（精华、最新、打榜、排行）
 */
public final class WallpaperListRequest2 extends ApiRequest implements
		ApiRequest2 {

	private final int page;
	private final SortType sort;
	private final int lastId;

	public WallpaperListRequest2(int page, SortType sort) {
		this(page, sort, 0);
	}

	public WallpaperListRequest2(int page, SortType sort, int lastId) {
		this.page = page;
		this.sort = sort;
		this.lastId = lastId;
	}

	private RequestParams buildParams() {
		RequestParams params = getBaseParams(true);
		params.put("p", String.valueOf(this.page));
		params.put("cache", "0");
		params.put("pagesize", "18");
		params.put("sort", String.valueOf(this.sort.getValue()));
		if (this.lastId > 0) {
			params.put("lastid", String.valueOf(this.lastId));
		}
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post("http://api.service.example/data/wallpaper/sortlist", buildParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/data/wallpaper/sortlist", buildParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
