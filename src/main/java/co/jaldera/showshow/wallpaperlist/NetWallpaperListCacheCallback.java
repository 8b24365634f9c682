/*
 * Decides whether a cached wallpaper-list page can be used. A hit goes straight to the loader's
 * handleResponse. A miss builds the network request, stores its handle on the loader and routes
 * the reply to NetWallpaperListRequestCallback.
 */
package co.jaldera.showshow.wallpaperlist;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.global.cache.CacheCallback;

final class NetWallpaperListCacheCallback extends CacheCallback {
    final NetWallpaperListLoader owner;
    private final ApiRequest request;
    private final String url;

    NetWallpaperListCacheCallback(NetWallpaperListLoader owner, ApiRequest request, String url) {
        this.owner = owner;
        this.request = request;
        this.url = url;
    }

    @Override
    public final boolean isValid(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // A cached body counts as valid only when its "count" field is above zero, so
            // {"count":0} forces a network fetch; a body that is not JSON defers to the base
            // check.
            return jObj.optInt("count") > 0;
        } catch (JSONException e) {
            return super.isValid(response);
        }
    }

    @Override
    public final void onCacheHit(String response) {
        owner.handleResponse(owner.category, response);
    }

    @Override
    public final void onCacheMiss(String response) {
        owner.mRequestHandle = request.build(new NetWallpaperListRequestCallback(this, url));

    }
}
