/*
 * Loads the wallpaper album list cache-first. A valid cached copy is delivered at once, and the
 * network reply only refreshes the cache. On a miss, the code waits for the network reply, caches
 * it, then delivers it. The request URL serves as the cache key, and AlbumCacheValidator decides
 * validity.
 */
package co.jaldera.showshow.social;

import java.util.List;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.model.reward.Album;
import co.jaldera.showshow.category2.WallpaperAlbumRequest;
import co.jaldera.showshow.util.cache.CacheManager;
import co.jaldera.showshow.util.cache.CacheReader;

/**
 * 壁纸专辑
 * 
 */
public final class WallpaperAlbumFetcher extends BaseAction {

	WallpaperAlbumListener listener = WallpaperAlbumListener.EMPTY;

	public WallpaperAlbumFetcher() {
	}

	public Action setListener(WallpaperAlbumListener listener) {
		if (listener == null) {
			this.listener = WallpaperAlbumListener.EMPTY;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		this.listener.onStartFetchWallpaperAlbumDatas();
		final AlbumCacheValidator validator = new AlbumCacheValidator(this);
		final CacheReader cacheReader = CacheManager.getReader(ContextHolder.appContext);
		String appendPath = new WallpaperAlbumRequest().getRequestUrl();
		// On a hit the listener hears finish or failure now from the cached data. The hit callback
		// later ends the task without a second delivery.
		if (cacheReader.hasValidCache(appendPath, validator)) {
			String cacheData = cacheReader.read(appendPath, validator);
			this.handleAlbumResponse(cacheData);
			mRequestHandle = new WallpaperAlbumRequest().build(new AlbumCacheHitCallback(this, cacheReader,
					appendPath, validator));
		} else {
			mRequestHandle = new WallpaperAlbumRequest().build(new AlbumCacheMissCallback(this, cacheReader,
					appendPath, validator));
		}
	}

	/**
	 * Null or empty parse results are reported as a failure; otherwise the list is passed on.
	 */
	final void handleAlbumResponse(String result) {
		List results = Album.parseList(result);
		if (results == null || results.size() == 0)
			this.listener.onFailFetchWallpaperAlbumDatas();
		else
			this.listener.onFinishFetchWallpaperAlbumDatas(results);
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return this.setListener((WallpaperAlbumListener) delegate);
	}

}
