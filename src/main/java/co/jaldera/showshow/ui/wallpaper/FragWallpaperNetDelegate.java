/*
 * Callbacks for reloading the current category with a given sort order or loading more data; Null
 * implements both with empty bodies.
 */
package co.jaldera.showshow.ui.wallpaper;

import co.jaldera.showshow.category2.SortType;

public interface FragWallpaperNetDelegate {
	/**
	 * 触发重新获取当前分类下的数据, 不需要获取更多
	 */
	public void onTriggerReloadData(SortType sortType);

	/**
	 * 拉取更多
	 */
	public void onMove2Bottom();


	/**
	 * 空实现
	 */
	static final FragWallpaperNetDelegate Null = new FragWallpaperNetDelegate() {

		@Override
		public void onTriggerReloadData(SortType sortType) {
		}

		@Override
		public void onMove2Bottom() {
		}
	};
}
