/*
 * Wraps the default shared preferences in a static field that is filled on the first getInstance
 * call. getInt and putString2 read that field, so they must not run before getInstance has been
 * called once. Every wrapper returned shares the same preferences.
 */
package co.jaldera.showshow.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AdPreferences {
	public static SharedPreferences preferences = null;

	public static int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public static AdPreferences getInstance(Context context) {
		if (preferences == null) {
			preferences = PreferenceManager
					.getDefaultSharedPreferences(context.getApplicationContext());
		}
		return new AdPreferences();
	}

	public static void putString2(String key, String value) {
		// commit writes synchronously on the calling thread, which here is the download callback.
		preferences.edit().putString(key, value).commit();
	}
}
