/*
 * No-op WallpaperListListener stored as EMPTY15, the default listener of NetWallpaperListLoader.
 * With it, the loader and its callbacks can notify the listener without null checks. Both
 * onFinishFetchWallpaperListDatas overloads are empty.
 */
package co.jaldera.showshow.wallpaperlist;

import java.util.List;

import co.jaldera.showshow.category2.SortType;

final class EmptyWallpaperListListener implements WallpaperListListener {
	@Override
	public final void onStartFetchWallpaperListDatas(int pageIndex) {
	}

	@Override
	public final void onFinishFetchWallpaperListDatas(SortType sort, List data, boolean clear) {
	}

	@Override
	public final void onFinishFetchWallpaperListDatas(SortType sort, List data, boolean clear, long overTime) {
	}

	@Override
	public final void onNoWallpaperListDatas(long overTime) {
	}

	@Override
	public final void onFailFetchWallpaperListDatas() {
	}

	@Override
	public final void onMoreFetchWallpaperListDatas() {
	}

	@Override
	public final void onNoMoreWallpaperListDatas() {
	}
}
