/*
 * Callbacks a hide-wallpaper task reports through; EMPTY is the no-op default used instead of
 * null.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface HideWallpaperListener extends TaskMarker {
	
	HideWallpaperListener EMPTY = new NoOpHideWallpaperListener();

	void onStartHideWallpaper();

	void onCompletedHideWallpaper(int newCoin, int newCharm);

	void onFailHideWallpaper(String message);

}
