package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.model.search.SearchType;

/**
 * 壁纸搜索：按关键字、标签或专辑，三种排序分页
 */
public final class PagedDataRequest extends ApiRequest implements ApiRequest2 {
	private final int page;
	private final String keyword;
	private final SearchType searchType;
	private final SortType sortType;

	public PagedDataRequest(int page, String keyword, SearchType searchType, SortType sortType) {
		this.page = page;
		this.keyword = keyword;
		this.searchType = searchType;
		this.sortType = sortType;
	}

	private RequestParams buildParams() {
		RequestParams params = getBaseParams(false);
		params.put("p", String.valueOf(this.page));
		params.put("pagesize", "18");
		params.put("keyword", this.keyword);
		params.put("type", this.searchType.name());
		params.put("sort", String.valueOf(this.sortType.getValue()));
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post("http://api.service.example/data/wallpaper/search", buildParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/data/wallpaper/search", buildParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
