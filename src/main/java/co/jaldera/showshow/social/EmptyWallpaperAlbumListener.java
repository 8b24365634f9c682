/*
 * Ignores the start, finish and failure album callbacks, so WallpaperAlbumFetcher can notify
 * unconditionally after its listener was set to null.
 */
package co.jaldera.showshow.social;

import java.util.List;

final class EmptyWallpaperAlbumListener implements WallpaperAlbumListener {

	@Override
	public void onStartFetchWallpaperAlbumDatas() {/* 空实现，拒绝操作 */
	}

	@Override
	public void onFinishFetchWallpaperAlbumDatas(List albums) {/* 空实现，拒绝操作 */
	}

	@Override
	public void onFailFetchWallpaperAlbumDatas() {
	}

}
