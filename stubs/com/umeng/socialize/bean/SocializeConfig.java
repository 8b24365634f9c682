package com.umeng.socialize.bean;

import android.app.Activity;

/** Stand-in for Umeng social's share settings (outside SDK): there is no platform to set up. */
public class SocializeConfig {
	public void supportAppPlatform(Activity activity, SHARE_MEDIA media, String url, boolean enable) {
	}
}
