/*
 * Receives the result of a wallpaper delete: success with the id, or an error.
 */
package co.jaldera.showshow.wallpaper.cache;

public interface WallpaperDeleteListener extends NetErrorListener {

	public static final WallpaperDeleteListener EMPTY_LISTENER = new NoOpDeleteListener();

	void onDeleteError();

	void onDeleteWallpaper(int i);
}
