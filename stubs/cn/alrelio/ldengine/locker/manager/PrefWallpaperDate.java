package cn.alrelio.ldengine.locker.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the LD engine's saved wallpaper folder (outside engine, not served): kept in preferences. */
public final class PrefWallpaperDate {
	private static final String KEY_CURRENT_PATH = "current_path";
	private final SharedPreferences prefs;

	private PrefWallpaperDate(Context context) {
		prefs = context.getSharedPreferences("ldengine_wallpaper", Context.MODE_PRIVATE);
	}

	public static PrefWallpaperDate getInstance(Context context) {
		return new PrefWallpaperDate(context);
	}

	public void setCurrentPath(String path) {
		prefs.edit().putString(KEY_CURRENT_PATH, path).commit();
	}

	/** The folder saved last, else the current slot. */
	public String getCurrentPath() {
		return prefs.getString(KEY_CURRENT_PATH, LockerManager.ROOT_CURRENT_PATH);
	}
}
