/*
 * Background refresh of a cached first page: ListPagedLoader has already handed the cached copy to
 * its delegate, so a successful response only rewrites the cache entry for the request URL with
 * the same ListPageChecker, and a failure leaves the old entry in place.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.cache.CacheCheck;

final class CachedPageCallback extends HttpCallback {
    final ListPagedLoader pager;
    private final String requestUrl;
    private final String responseData;
    private final CacheCheck checker;

    CachedPageCallback(ListPagedLoader loader, String url, String jsonString, CacheCheck cacheCheck) {
        pager = loader;
        requestUrl = url;
        responseData = jsonString;
        checker = cacheCheck;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onCallback(String jsonString) {
        // Saves the new response body to the cache.
        pager.cache.save(requestUrl, jsonString, checker);
    }
}
