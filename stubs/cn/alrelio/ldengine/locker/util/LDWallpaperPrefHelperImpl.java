package cn.alrelio.ldengine.locker.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alrelio.ldengine.locker.manager.LockerManager;

/**
 * Stand-in for the LD engine's wallpaper slot setting (outside engine, not served): which of the
 * two wallpaper folders (1 or 2) holds the current wallpaper, kept in the preferences of the
 * context LockerManager was given. Slot 1 until one is set.
 */
public final class LDWallpaperPrefHelperImpl implements IWallpaperPrefHelper {
	private static final String KEY_INDEX = "wallpaper_index";
	private static final LDWallpaperPrefHelperImpl INSTANCE = new LDWallpaperPrefHelperImpl();

	private LDWallpaperPrefHelperImpl() {
	}

	public static LDWallpaperPrefHelperImpl getInstance() {
		return INSTANCE;
	}

	private static SharedPreferences prefs() {
		return LockerManager.getContext().getSharedPreferences("ldengine_wallpaper", Context.MODE_PRIVATE);
	}

	@Override
	public int getWallpaperIndex() {
		return prefs().getInt(KEY_INDEX, 1);
	}

	@Override
	public void setWallpaperIndex(int index) {
		prefs().edit().putInt(KEY_INDEX, index).commit();
	}
}
