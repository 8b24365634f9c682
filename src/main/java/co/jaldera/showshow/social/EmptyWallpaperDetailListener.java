/*
 * Ignores every wallpaper detail callback; it backs WallpaperDetailListener.EMPTY14, the default
 * the fetcher keeps when no listener, or null, is supplied.
 */
package co.jaldera.showshow.social;

import co.jaldera.showshow.ui.new_wallpaperdetail.model.WallpaperNewDetailBean;

final class EmptyWallpaperDetailListener implements WallpaperDetailListener {

	@Override
	public void onStartFetchDetailData() {/* 空实现，拒绝操作 */
	}

	@Override
	public void onCompletedFetchDetailData(WallpaperNewDetailBean bean) {/* 空实现，拒绝操作 */
	}

	@Override
	public void onFailFetchDetailData() {
	}
}
