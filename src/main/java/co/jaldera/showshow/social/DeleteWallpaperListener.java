/*
 * Callback contract for deleting a wallpaper: a start notice, then completion with id and state or
 * failure with a message; NO_OP ignores every call.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface DeleteWallpaperListener extends TaskMarker {

	void onStartDeleteWallpaper();

	void onCompletedDeleteWallpaper(int id, int opState);
	
	void onFailDeleteWallpaper(String errMsg);
	
	/**
	 * A empty listener implementation.
	 */
	DeleteWallpaperListener NO_OP = new NoOpDeleteWallpaperListener();
	
}
