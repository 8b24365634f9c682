/*
 * Per-wallpaper metadata store keyed by integer wallpaper id: user id, author, name and image
 * path, plus the id of the wallpaper currently in use.
 */
package co.jaldera.showshow.util.wallpaper;

public interface IWallpaperPreHelper {

	void setUserId(int wallpaperId, String userId);

	String getUserId(int wallpaperId);

	void setCurrentWallpaperId(int wallpaperId);

	int getCurrentWallpaperId();

	void setAuthor(int wallpaperId, String author);

	String getAuthor(int wallpaperId);

	void setName(int wallpaperId, String name);

	String getName(int wallpaperId);

	void setImagePath(int wallpaperId, String imagePath);

	String getImagePath(int wallpaperId);
}
