/*
 * Callbacks for a detail-by-id fetch: start, completion with a ShowDetail, and failure with a
 * message string that the callback sets to "nonet" or "fail".
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.model.show.ShowDetail;

/**
 * 通过壁纸Id和siteId获取壁纸详细信息
 * 
 */
public interface WallpaperDetailByIdListener extends TaskMarker {

	public static final WallpaperDetailByIdListener EMPTY10 = new EmptyWallpaperDetailByIdListener();

	/**
	 * 开始获取数据回调
	 */
	void onStartFetchDetailData();

	/**
	 * 获取数据完成回调
	 * 
	 * @param detail
	 *            详情数据
	 */
	void onCompletedFetchDetailData(ShowDetail detail);

	/**
	 * 加载数据失败回调
	 */
	void onFailFetchDetailData(String message);
}
