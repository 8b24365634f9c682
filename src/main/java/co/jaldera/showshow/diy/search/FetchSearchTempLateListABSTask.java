/*
 * Builds the request for one page of template search results. build sends the base parameters plus
 * "keyword" to the list endpoint and wraps the callback. getRequestUrl composes a URL from the
 * page, an optional sort, an optional name and a fixed page size of 12. onNoLogin re-sends the
 * request through build.
 */
package co.jaldera.showshow.diy.search;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.ApiRequest2;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.category2.SortType;

public class FetchSearchTempLateListABSTask extends ApiRequest implements
		ApiRequest2 {
	private static final int PAGE_SIZE = 12;
	private int _page;
	/**
	 * Only read here; with just the constructor both stay null, so getRequestUrl adds neither
	 * "sort" nor "name".
	 */
	private SortType _sorttype;
	private SearchType _type;
	private String _keyword;

	public FetchSearchTempLateListABSTask(int page, String keyWords) {
		this._page = page;
		this._keyword = keyWords;
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		// build sends only the base parameters and the keyword; page and page size appear only in
		// getRequestUrl.
		RequestParams params = getBaseParams(false);
		params.put("keyword", _keyword);
		return HttpRequests.sendRequest("http://api.service.example/data/wallpaper/template/list.json", params,
				generateResponseHandleWrapper(callback, this));
	}

	@Override
	public String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		params.put("p", String.valueOf(_page));
		if (_sorttype != null) {
			params.put("sort", _sorttype.getValue() + "");
		}
		if (_type == SearchType.Keyword) {
			params.put("name", _keyword);
		}
		params.put("pagesize", PAGE_SIZE + "");
		return combineUrl("http://api.service.example/data/wallpaper/template/list.json", params);
	}

	@Override
	public void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
