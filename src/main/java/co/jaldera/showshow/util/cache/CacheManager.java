package co.jaldera.showshow.util.cache;

import android.content.Context;

import java.io.File;

/**
 * Hands out the one CacheReader, kept under the app's cache folder.
 */
public final class CacheManager {

	private static CacheReader reader;

	public static synchronized CacheReader getInstance(Context context) {
		if (reader == null) {
			reader = new CacheReader(context.getApplicationContext().getCacheDir() + File.separator + "api"
					+ File.separator);
		}
		return reader;
	}

	public static CacheReader getReader(Context context) {
		return getInstance(context);
	}

	public static CacheReader getCache(Context context) {
		return getInstance(context);
	}
}
