/*
 * Completes a network page load for WallpaperListLoader. A cacheable reply is saved under its URL
 * with the shared CacheCheck before it goes to handleResponse. A failure unblocks the loader and
 * notifies the listener.
 */
package co.jaldera.showshow.wallpaperlist;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.util.cache.CacheCheck;
import co.jaldera.showshow.util.cache.CacheManager;

final class WallpaperListNetCallback extends HttpCallback {
    final WallpaperListLoader owner;
    private final SortType type;
    private final String url;
    private final CacheCheck callback;

    WallpaperListNetCallback(WallpaperListLoader owner, SortType type, String url, CacheCheck callback) {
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
        owner.handleResponse(type, response);
    }

    @Override
    public final void onFail() {
        // loading is cleared before the listener is told, so the listener may call loadPage again
        // from onFailFetchWallpaperListDatas.
        owner.loading = false;
        owner.listener.onFailFetchWallpaperListDatas();
    }
}
