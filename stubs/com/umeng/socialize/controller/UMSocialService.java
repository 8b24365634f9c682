package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng social share SDK (outside, not served by a registry; a share service is
 * not rebuilt). Nothing is posted: a share answers as a user who cancels it would.
 */
public class UMSocialService {
	/** Status of a share the user cancelled; a posted share would be 200. */
	private static final int STATUS_CANCELLED = -1;

	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
	}

	public void setShareMedia(UMImage image) {
	}

	public void postShare(Activity activity, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(media, STATUS_CANCELLED, null);
		}
	}
}
