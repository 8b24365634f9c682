package com.e.a.a;

import android.app.Activity;

/**
 * Stand-in for the Weibo sign-in SDK (outside, obfuscated, not served by a registry; a sign-in
 * service is not rebuilt). Names are kept as the app calls them: {@code a(key, url)} gives the
 * client, {@code a(activity, listener)} signs in, which answers as a user who cancels would.
 */
public class e {
	private e() {
	}

	public static e a(String appKey, String redirectUrl) {
		return new e();
	}

	public void a(Activity activity, g listener) {
		listener.onCancel();
	}
}
