/*
 * Cache check whose specific test accepts every cached entry, so a cached list page is never
 * rejected by this test.
 */
package co.jaldera.showshow.wallpaper.cache;

import co.jaldera.showshow.util.cache.CacheCheck;

final class AlwaysPassChecker extends CacheCheck {

	final WallpaperListRequest owner;

	AlwaysPassChecker(WallpaperListRequest request) {
		owner = request;
	}

	@Override
	protected final boolean isSpecifyCheckPass(String s) {
		return true;
	}
}
