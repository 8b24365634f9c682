/*
 * List listener whose callbacks all do nothing, used as WallpaperListListener.EMPTY_LISTENER so
 * the request can call its listener without null checks.
 */
package co.jaldera.showshow.wallpaper.cache;

import java.util.List;

final class NoOpListListener implements WallpaperListListener {

	@Override
	public void onNoData() {
	}

	@Override
	public void onNoMoreDatas() {
	}

	@Override
	public void onObtainDatas(List list, boolean isFirstPage, int pageCount) {
	}

	@Override
	public void onObtainMoreDatas() {
	}

	@Override
	public void onStartObtainData() {
	}

	@Override
	public void onNoNet() {
	}
}
