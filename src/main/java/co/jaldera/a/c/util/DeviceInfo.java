/*
 * Reads device, app and network facts from Android system services. The static methods need no
 * Context. The instance methods use the application Context taken from ContextHolder.appContext
 * the first time getInstance runs, so that field must be set before then. Telephony IDs fall back
 * to "unknown" when empty, and the version lookups fall back to -1 or "unknown" when the package
 * is not found.
 */
package co.jaldera.a.c.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * DeviceInfo
 * 
 */
public final class DeviceInfo {

	public static String getModel() {
		// Spaces become underscores, so "A B 1" gives "A_B_1".
		return Build.MODEL.replaceAll(" ", "_");
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isExternalStorageMounted() {
		// True only for MEDIA_MOUNTED, compared ignoring case, so a read-only mount counts as not
		// mounted.
		return Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
	}

	public static long getExternalStorageAvailableSize() {
		final StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// The cast to long comes before the multiplication so the product cannot overflow int; for
		// example, 3,000,000 blocks of 4096 bytes is far above Integer.MAX_VALUE.
		return (long) fs.getAvailableBlocks() * fs.getBlockSize();
	}

	private static DeviceInfo instance;
	private static String lastKnownValue = null;

	/**
	 * Creates the singleton lazily without locking. ContextHolder.appContext must be set before
	 * the first call, or the constructor throws NullPointerException.
	 */
	public static DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo(ContextHolder.appContext);
		}
		return instance;
	}

	private final Context context;

	private DeviceInfo(Context appCtx) {
		// Stores the application Context, not the caller's, so the singleton keeps no short-lived
		// context alive.
		context = appCtx.getApplicationContext();
	}

	/**
	 * Device ID
	 */
	public final String getDeviceId2() {
		String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if (deviceId == null || deviceId.length() == 0) {
			deviceId = "unknown";
		}
		return deviceId;
	}

	/**
	 * Subscriber ID
	 */
	public final String getSubscriberId2() {
		String subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		if (subscriberId == null || subscriberId.length() == 0) {
			subscriberId = "unknown";
		}
		return subscriberId;
	}

	/**
	 * Application Version Code
	 */
	public final int getVersionCode() {
		// -1 means the package could not be looked up.
		int versionCode = -1;
		final PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
				versionCode = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return versionCode;
	}

	/**
	 * Application Version Name
	 */
	public final String getVersionName() {
		String versionName = "unknown";
		final PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
				// versionName can itself be null when the manifest sets none; only a failed lookup
				// leaves "unknown".
				versionName = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionName;
	}

	/**
	 * Is WIFI Available
	 */
	public final boolean isWifiAvailable() {
		if (context != null) {
			NetworkInfo wifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Reports whether the Wi-Fi network is available, not whether it is connected.
			return (wifi == null || !wifi.isAvailable()) ? false : true;
		} else {
			return false;
		}
	}

	/**
	 * Is WiFi Enabled
	 */
	public final boolean isWifiEnabled() {
		// Only WIFI_STATE_ENABLED counts; the enabling and disabling states return false.
		return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getWifiState() == WifiManager.WIFI_STATE_ENABLED;
	}

	/**
	 * Is Network Connected
	 */
	public final boolean isNetworkConnected() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return (info != null && info.isConnected());
	}

	/**
	 * Is the active network not a connected CMWAP mobile network
	 */
	public final boolean isNotCmwapNetwork() {
		NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Returns false only when the active network is connected, is mobile and has extra info
		// equal to "cmwap" ignoring case. Every other case, including no network, returns true.
		return !(activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE //
				&& !TextUtils.isEmpty(activeNetwork.getExtraInfo()) //
		&& activeNetwork.getExtraInfo().equalsIgnoreCase("cmwap"));
	}

}
