package co.jaldera.showshow.util.profile;

import android.content.Context;
import android.content.SharedPreferences;

import co.jaldera.a.c.util.ContextHolder;

/**
 * Remembers the local file of each user's head image, by user id, across restarts; listener is
 * told when the logged-in user's head image changes.
 */
public final class ProfileCache {

	private static final ProfileCache INSTANCE = new ProfileCache();

	public HeadViewListener listener;

	public static ProfileCache getInstance() {
		return INSTANCE;
	}

	private static SharedPreferences prefs() {
		return ContextHolder.appContext.getSharedPreferences("profile_cache", Context.MODE_PRIVATE);
	}

	public HeadViewListener getListener() {
		return listener;
	}

	public void saveImagePath(String path, String userId) {
		prefs().edit().putString(userId, path).commit();
	}

	public void cache(String path, String userId) {
		saveImagePath(path, userId);
	}

	/** The stored file path; null when there is none. */
	public String getImagePath(String userId) {
		return prefs().getString(userId, null);
	}

	public String getCached(String userId) {
		return getImagePath(userId);
	}
}
