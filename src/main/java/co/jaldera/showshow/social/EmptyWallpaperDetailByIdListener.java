/*
 * Ignores every detail-by-id callback; it backs WallpaperDetailByIdListener.EMPTY10, which the
 * fetcher uses by default and when handed a null listener.
 */
package co.jaldera.showshow.social;

import co.jaldera.showshow.model.show.ShowDetail;

final class EmptyWallpaperDetailByIdListener implements WallpaperDetailByIdListener {

	@Override
	public void onStartFetchDetailData() {/* 空实现，拒绝操作 */
	}

	@Override
	public void onCompletedFetchDetailData(ShowDetail detail) {/* 空实现，拒绝操作 */
	}

	@Override
	public void onFailFetchDetailData(String message) {/* 空实现，拒绝操作 */
	}
}
