/*
 * Checks a cached wallpaper-list body for WallpaperListLoader by requiring a positive "count".
 */
package co.jaldera.showshow.wallpaperlist;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.showshow.util.cache.CacheCheck;

final class WallpaperListCacheCheck extends CacheCheck {
    final WallpaperListLoader owner;
    WallpaperListCacheCheck(WallpaperListLoader owner) {
        this.owner = owner;
    }
    @Override
    protected final boolean isSpecifyCheckPass(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // Example: {"count":5} passes. {"count":0} fails, as do a body without "count" and
            // text that is not JSON; the last prints its stack trace first.
            if (root.has("count")) {
                if (root.getInt("count") > 0) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
