/*
 * Handles the network reply for one list page: it caches the raw text, then passes it to the
 * request for parsing.
 */
package co.jaldera.showshow.wallpaper.cache;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.cache.CacheReader;

final class WallpaperListCallback extends HttpCallback {

	private final String keyword;
	final WallpaperListRequest owner;

	WallpaperListCallback(WallpaperListRequest request, String s) {
		owner = request;
		keyword = s;
	}

	@Override
	public final void onCallback(String s) {
		if (owner.cache != null) {
			CacheReader cacheReader = owner.cache;
			WallpaperListRequest wallpaperlistrequest = owner;
			// The text is stored under the page URL, so the offline branch of load() can find the
			// same page again.
			cacheReader.putCache(
					WallpaperListRequest.fetchPage(owner.pageIndex, keyword), s,
					owner.specifyChecker);
			owner.handleResponse(s);
			owner.loading = false;
			return;
		}
	}

	@Override
	public final void onFail() {
		owner.loading = false;
	}
}
