/*
 * Reads one meta-data value from this app's manifest through ContextHolder.appContext.
 */
package co.jaldera.a.c.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 获取Android Manifest中配置项
 * 
 */
public final class ManifestUtils {

	public static String getMetaData(String key) {
		String result = "";
		ApplicationInfo ai = null;
		try {
			Context context = ContextHolder.appContext;
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			}
			// A missing key gives the string "null" via String.valueOf, missing meta-data gives
			// "unknown", and a failed lookup leaves the empty string.
			result = ai != null && ai.metaData != null ? String.valueOf(ai.metaData.get(key)) : "unknown";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

}
