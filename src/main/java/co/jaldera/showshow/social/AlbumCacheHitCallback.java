/*
 * Handles the network reply that follows a cache hit for the album list. A successful reply only
 * rewrites the cache entry, because runCore has already delivered the cached albums. Either
 * outcome ends the task without another listener call.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.cache.CacheCheck;
import co.jaldera.showshow.util.cache.CacheReader;

final class AlbumCacheHitCallback extends HttpCallback {
	final WallpaperAlbumFetcher fetcher;
	private final CacheReader cacheReader;
	private final String appendPath;
	private final CacheCheck validator;

	AlbumCacheHitCallback(WallpaperAlbumFetcher fetcher, CacheReader cacheReader, String appendPath,
			CacheCheck validator) {
		this.fetcher = fetcher;
		this.cacheReader = cacheReader;
		this.appendPath = appendPath;
		this.validator = validator;
	}

	@Override
	public void onCallback(String result) {
		this.cacheReader.write(this.appendPath, result, this.validator);
		this.fetcher.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		this.fetcher.dispatchOnExecuteCompleteEvent();
	}
}
