/*
 * Delegate whose six callbacks do nothing. WallpaperNewCommentDelegate.Null holds it, and the
 * store falls back to it when given a null delegate.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.store;

import java.util.List;

class EmptyWallpaperNewCommentDelegate implements WallpaperNewCommentStore.WallpaperNewCommentDelegate {
	@Override
	public void onStartFetchCommentData() {
	}

	@Override
	public void onMoreFetchCommentData() {
	}

	@Override
	public void onFailFetchCommentData() {
	}

	@Override
	public void onCompletedFetchCommentData(List result, boolean isFirstPage) {
	}

	@Override
	public void onNoData() {
	}

	@Override
	public void onNoMoreData() {
	}

}
