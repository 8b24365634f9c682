package com.umpay.huafubao.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Stand-in for the UMPay phone-bill SDK's checks (outside SDK, obfuscated names kept; see com.umpay.huafubao.a_2). */
public final class a_2 {
	private a_2() {
	}

	/** True when the date is given and reads in the pattern. */
	public static boolean a(String date, String pattern) {
		if (date == null || date.length() == 0) {
			return false;
		}
		try {
			new SimpleDateFormat(pattern).parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** True when a network is connected. */
	public static boolean b(Context context) {
		NetworkInfo info = network(context);
		return info != null && info.isConnected();
	}

	/** True when the connected network is Wi-Fi. */
	public static boolean c(Context context) {
		NetworkInfo info = network(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo network(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
