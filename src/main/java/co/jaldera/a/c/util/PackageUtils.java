/*
 * Launches, queries and installs Android packages through ContextHolder.appContext. launchApp and
 * installApk build an intent only when the context and input are usable, and start it with
 * FLAG_ACTIVITY_NEW_TASK, which a non-Activity context requires. Otherwise they do nothing.
 */
package co.jaldera.a.c.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * PackageUtils
 * 
 */
public final class PackageUtils {

	/** 启动app **/
	public static void launchApp(String packageName) {
		Context context = ContextHolder.appContext;
		Intent launchIntent = null;
		if (context != null && !TextUtils.isEmpty(packageName)) {
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				launchIntent = pm.getLaunchIntentForPackage(packageName);
				if (launchIntent != null) {
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}
		}
		if (launchIntent != null) {
			ContextHolder.appContext.startActivity(launchIntent);
		}
	}

	public static String getVersionName(final String packageName) {
		String versionName = "1.0.0.0";
		try {
			Context context = ContextHolder.appContext;
			versionName = (context.getPackageManager() != null ? context.getPackageManager().getPackageInfo(packageName, 0).versionName : "1.0.0.0");
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * Any exception from the lookup, not only a missing package, counts as not installed.
	 */
	public static boolean isAppInstalled(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			PackageManager pm = ContextHolder.appContext.getPackageManager();
			if (pm != null) {
				try {
					PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
					if (pkgInfo != null) {
						return true;
					}
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	public static void installApk(final String path) {
		Context context = ContextHolder.appContext;
		Intent intent = null;
		if (ContextHolder.appContext != null && !TextUtils.isEmpty(path)) {
			File apkFile = new File(path);
			if (apkFile.exists() && !apkFile.isDirectory()) {
				intent = new Intent(Intent.ACTION_VIEW);
				// A file URI with the APK MIME type lets the system package installer open the
				// file.
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		if (intent != null) {
			context.startActivity(intent);
		}
	}

}
