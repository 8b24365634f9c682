/*
 * Handles the album request when no valid cache exists. On success the reply is written to the
 * cache, then parsed and delivered, then the task ends. On network failure the listener gets a
 * failure call before the task ends.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.cache.CacheCheck;
import co.jaldera.showshow.util.cache.CacheReader;

final class AlbumCacheMissCallback extends HttpCallback {
	final WallpaperAlbumFetcher fetcher;
	private final CacheReader cacheReader;
	private final String appendPath;
	private final CacheCheck validator;

	AlbumCacheMissCallback(WallpaperAlbumFetcher fetcher, CacheReader cacheReader, String appendPath,
			CacheCheck validator) {
		this.fetcher = fetcher;
		this.cacheReader = cacheReader;
		this.appendPath = appendPath;
		this.validator = validator;
	}

	@Override
	public void onCallback(String result) {
		this.cacheReader.write(this.appendPath, result, this.validator);
		this.fetcher.handleAlbumResponse(result);
		this.fetcher.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		this.fetcher.listener.onFailFetchWallpaperAlbumDatas();
		this.fetcher.dispatchOnExecuteCompleteEvent();
	}
}
