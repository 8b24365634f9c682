/*
 * Stores wallpaper metadata in a SharedPreferences file named WallpaperInfor, which it opens
 * through the package context of co.jaldera.showshow. Name, author, user id and image path are
 * kept per wallpaper under a key prefix followed by the numeric id, and the current wallpaper id
 * sits under a single fixed key. A lazily created singleton serves every caller. Getters fall back
 * to "未知" for name and author, "0" for user id, null for image path and 0 for the current id. Each
 * setter commits its single change at once.
 */
package co.jaldera.showshow.util.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import co.jaldera.showshow.MyApplication;

/**
 * 
 * @Description: 壁纸信息设置获取接口实现
 */
public class WallpaperPrefHelperImpl implements IWallpaperPreHelper {

	private static final String PREF_NAME = "WallpaperInfor";
	private static final String PREFERENCE_PACKAGE = "co.jaldera.showshow";
	private static final String KEY_IS_THE_WALLPAPER_NAME_ID = "wallpaper_Name_Id_";
	private static final String KEY_IS_THE_WALLPAPER_AUTHOR_ID = "wallpaper_Author_Id_";
	private static final String KEY_IS_THE_WALLPAPER_CURRENT_ID = "wallpaper_Current_Id";
	private static final String KEY_IS_THE_WALLPAPER_IMAGEPATH_ID = "wallpaper_ImagePath_Id_";
	private static final String KEY_IS_THE_WALLPAPER_USER_ID = "wallpaper_User_Id_";
	private static IWallpaperPreHelper instance = null;
	/**
	 * Stays null when the package context cannot be created at construction; each accessor below
	 * uses it directly.
	 */
	private SharedPreferences preferences = null;

	private WallpaperPrefHelperImpl() {
		Context context = null;
		try {
			// Opening the preferences through this package context ties the file to that package
			// rather than to whichever context calls in.
			context = MyApplication.instance.createPackageContext(
					PREFERENCE_PACKAGE, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup is only printed, and construction still completes.
			e.printStackTrace();
		}
		if (context != null) {
			preferences = context.getSharedPreferences(PREF_NAME,
					Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * Created on first use and reused for every later call.
	 */
	public static IWallpaperPreHelper getInstance() {
		if (instance == null) {
			instance = new WallpaperPrefHelperImpl();
		}
		return instance;
	}

	@Override
	public String getAuthor(int id) {
		// Keys join the prefix and the id, so id 7 reads "wallpaper_Author_Id_7".
		return preferences.getString(KEY_IS_THE_WALLPAPER_AUTHOR_ID + id,
				"未知");
	}

	@Override
	public int getCurrentWallpaperId() {
		// One key for the whole app, not per id.
		return preferences.getInt(KEY_IS_THE_WALLPAPER_CURRENT_ID, 0);
	}

	@Override
	public String getImagePath(int id) {
		return preferences.getString(KEY_IS_THE_WALLPAPER_IMAGEPATH_ID + id,
				null);
	}

	@Override
	public String getName(int id) {
		return preferences.getString(KEY_IS_THE_WALLPAPER_NAME_ID + id, "未知");
	}

	@Override
	public String getUserId(int id) {
		return preferences.getString(KEY_IS_THE_WALLPAPER_USER_ID + id, "0");
	}

	@Override
	public void setAuthor(int id, String authorId) {
		// commit writes synchronously; its boolean result is ignored here and in every setter
		// below.
		preferences.edit()
				.putString(KEY_IS_THE_WALLPAPER_AUTHOR_ID + id, authorId)
				.commit();
	}

	@Override
	public void setCurrentWallpaperId(int id) {
		preferences.edit().putInt(KEY_IS_THE_WALLPAPER_CURRENT_ID, id).commit();
	}

	@Override
	public void setImagePath(int id, String imagePath) {
		preferences
				.edit()
				.putString(KEY_IS_THE_WALLPAPER_IMAGEPATH_ID + id, imagePath)
				.commit();
	}

	@Override
	public void setName(int id, String name) {
		preferences.edit().putString(KEY_IS_THE_WALLPAPER_NAME_ID + id, name)
				.commit();
	}

	@Override
	public void setUserId(int id, String name) {
		preferences.edit().putString(KEY_IS_THE_WALLPAPER_USER_ID + id, name)
				.commit();
	}

}
