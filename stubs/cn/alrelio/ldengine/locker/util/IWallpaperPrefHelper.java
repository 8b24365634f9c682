package cn.alrelio.ldengine.locker.util;

/** Stand-in for the LD engine's wallpaper slot setting (outside engine; see LDWallpaperPrefHelperImpl). */
public interface IWallpaperPrefHelper {
	int getWallpaperIndex();

	void setWallpaperIndex(int index);
}
