package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

/**
 * 获取分享内容
 * 
 */
public interface ShareDiyWallpaperListener extends TaskMarker {

	/**
	 * Shared no-op listener installed when setListener receives null.
	 */
	public static final ShareDiyWallpaperListener EMPTY = new EmptyShareDiyWallpaperListener();

	/**
	 * 获取数据完成回调
	 * 
	 * @param title
	 * @param shareUrl
	 * @param imageUrl
	 * @param desc
	 */
	void onSuccessFetchShareDiyWallpaperContent(String title, String shareUrl, String imageUrl,
			String desc);

}
