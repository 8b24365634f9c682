package cn.seltavex.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import co.jaldera.a.c.util.ContextHolder;

/**
 * Whether the device has a connected network. getInstance and from take the caller's context;
 * without one the application context is used.
 */
public final class NetworkHelper {

	private final Context context;

	private NetworkHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static NetworkHelper getInstance() {
		return new NetworkHelper(ContextHolder.appContext);
	}

	public static NetworkHelper getInstance(Context context) {
		return new NetworkHelper(context);
	}

	public static NetworkHelper from(Context context) {
		return new NetworkHelper(context);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isAvailable() {
		return isNetworkAvailable();
	}

	public boolean isConnected() {
		return isNetworkAvailable();
	}

	public boolean isNetworkConnected() {
		return isNetworkAvailable();
	}
}
