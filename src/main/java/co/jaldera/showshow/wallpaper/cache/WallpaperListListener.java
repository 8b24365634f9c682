/*
 * Receives list-paging events from the wallpaper list request: the start, each parsed page with
 * its page count, the end of data, and no network.
 */
package co.jaldera.showshow.wallpaper.cache;

import co.jaldera.a.b.action.Releasable;

import java.util.List;

public interface WallpaperListListener extends Releasable, NetAwareListener {
	public static final WallpaperListListener EMPTY_LISTENER = new NoOpListListener();

	void onNoData();

	void onNoMoreDatas();

	void onObtainDatas(List items, boolean isFirstPage, int pageCount);

	void onObtainMoreDatas();

	void onStartObtainData();
}
