/*
 * Handles the network reply for a wallpaper-list page after a cache miss: the body is saved under
 * its URL for five minutes, then parsed.
 */
package co.jaldera.showshow.wallpaperlist;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.global.cache.CacheDuration;

final class NetWallpaperListRequestCallback extends HttpCallback {
    
    final NetWallpaperListCacheCallback owner;
    private final String url;
    
    NetWallpaperListRequestCallback(NetWallpaperListCacheCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }
    
    @Override
    public final void onCallback(String response) {
        owner.owner.cache.save(url, response, CacheDuration.FiveMinutes);
        owner.owner.handleResponse(owner.owner.category, response);
    }

    @Override
    public final void onFail() {
        owner.owner.listener.onFailFetchWallpaperListDatas();
        // loading is cleared only after the listener returns, so a loadNextPage call made inside
        // onFailFetchWallpaperListDatas is ignored.
        owner.owner.loading = false;
    }
}
