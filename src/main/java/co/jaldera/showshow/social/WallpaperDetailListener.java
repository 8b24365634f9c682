/*
 * Callbacks for fetching wallpaper detail: a start notice, completion with a
 * WallpaperNewDetailBean, and a failure carrying no details; EMPTY14 ignores every call.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.ui.new_wallpaperdetail.model.WallpaperNewDetailBean;

public interface WallpaperDetailListener extends TaskMarker {

	public static final WallpaperDetailListener EMPTY14 = new EmptyWallpaperDetailListener();

	/**
	 * 开始获取数据回调
	 */
	void onStartFetchDetailData();

	/**
	 * 获取数据完成回调
	 * 
	 * @param bean
	 *            壁纸详情数据
	 */
	void onCompletedFetchDetailData(WallpaperNewDetailBean bean);

	/**
	 * 加载数据失败回调
	 */
	void onFailFetchDetailData();
}
