/*
 * Network result of a ListPagedLoader page request. A success body is written to the cache first
 * when it is page 1 of type 3, then handed to onPageResponse, and loading is cleared last; a
 * failure reports nodate with an empty message and leaves page unchanged.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.cache.CacheCheck;

final class PageRequestCallback extends HttpCallback {
    final ListPagedLoader pager;
    private final int type;
    private final String requestUrl;
    private final CacheCheck checker;

    PageRequestCallback(ListPagedLoader loader, int requestType, String url, CacheCheck cacheCheck) {
        pager = loader;
        type = requestType;
        requestUrl = url;
        checker = cacheCheck;
    }

    @Override
    public final void onFail() {
        pager.delegate.onFailFetchDatas("nodate", "");
        pager.loading = false;
    }

    @Override
    public final void onCallback(String jsonString) {
        // Checked before onPageResponse, which increments page.
        if (ListPagedLoader.isFirstPageOfType(type, pager.page)) {
            pager.cache.save(requestUrl, jsonString, checker);
        }

        pager.onPageResponse(jsonString);

        pager.loading = false;
    }
}
