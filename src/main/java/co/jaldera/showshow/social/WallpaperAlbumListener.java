/*
 * Callbacks for fetching the wallpaper album list: start, finish with the parsed albums, and
 * failure without details.
 */
package co.jaldera.showshow.social;

import java.util.List;

import co.jaldera.a.task.TaskMarker;

/**
 * 壁纸专辑
 * 
 */
public interface WallpaperAlbumListener extends TaskMarker {

	/**
	 * Default listener that ignores every call.
	 */
	public static final WallpaperAlbumListener EMPTY = new EmptyWallpaperAlbumListener();

	/**
	 * 开始获取数据回调
	 */
	void onStartFetchWallpaperAlbumDatas();

	/**
	 * 获取数据完成回调
	 * 
	 * @param albums
	 *            专辑列表数据
	 */
	void onFinishFetchWallpaperAlbumDatas(List albums);

	/**
	 * 加载数据失败回调
	 */
	void onFailFetchWallpaperAlbumDatas();
}
