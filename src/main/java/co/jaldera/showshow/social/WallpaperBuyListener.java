package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface WallpaperBuyListener extends TaskMarker {
	/**
	 * 
	 * @param status 0:服务器已返回结果 (失败时 message 为错误提示) 1:请求失败
	 * @param message 错误提示, 成功时为空
	 */
	void onResult(int status, String message);

	static final WallpaperBuyListener EMPTY = new EmptyWallpaperBuyListener();
}
