package cn.alrelio.ldengine.locker.manager;

import android.content.Context;

import cn.alrelio.ldengine.locker.util.LDWallpaperPrefHelperImpl;

/**
 * Stand-in for the LD engine's locker manager (outside engine, not served). getInstance, called
 * at app start, sets the two wallpaper slots under the app's files folder and points the current
 * path at the slot the saved index names.
 */
public final class LockerManager {
	public static String ROOT_WALLPAPER_PATH;
	public static String ROOT_WALLPAPER_PATH2;
	public static String ROOT_CURRENT_PATH;

	private static LockerManager instance;
	private final Context context;

	private LockerManager(Context context) {
		this.context = context;
	}

	public static synchronized LockerManager getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new LockerManager(app);
			String root = app.getFilesDir() + "/ldengine/";
			ROOT_WALLPAPER_PATH = root + "wallpaper/";
			ROOT_WALLPAPER_PATH2 = root + "wallpaper2/";
			ROOT_CURRENT_PATH = LDWallpaperPrefHelperImpl.getInstance().getWallpaperIndex() == 2
					? ROOT_WALLPAPER_PATH2 : ROOT_WALLPAPER_PATH;
		}
		return instance;
	}

	/** The app context given to getInstance; the engine's preferences live there. */
	public static Context getContext() {
		return instance.context;
	}
}
