package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (outside SDK, not served by a registry): records nothing and
 * sends nothing. Only the calls the app makes are here.
 */
public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEvent(Context context, String eventId, int count) {
	}

	public static void onEventEnd(Context context, String eventId) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onResume(Context context, String appKey, String channel) {
	}

	public static void reportError(Context context, String error) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
