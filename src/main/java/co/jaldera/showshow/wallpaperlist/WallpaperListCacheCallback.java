/*
 * Receives the background network reply that follows a cache hit in WallpaperListLoader.loadPage.
 * For cacheable pages it only rewrites the cache, because the cached copy has already been shown.
 */
package co.jaldera.showshow.wallpaperlist;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.util.cache.CacheCheck;
import co.jaldera.showshow.util.cache.CacheManager;

final class WallpaperListCacheCallback extends HttpCallback {
    final WallpaperListLoader owner;
    private final SortType type;
    private final String url;
    private final CacheCheck callback;

    WallpaperListCacheCallback(WallpaperListLoader owner, SortType type, String url, CacheCheck callback) {
        this.owner = owner;
        this.type = type;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onCallback(String response) {
        if (SortType.isCacheable(type, owner.page)) {
            CacheManager.getInstance(owner.context).save(url, response, callback);
        }
    }

    @Override
    public final void onFail() {
        // On failure the cached page already shown stays in place, and nothing is reported to the
        // listener.
        owner.loading = false;
    }
}
