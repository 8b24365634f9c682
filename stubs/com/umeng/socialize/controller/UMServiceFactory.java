package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

/** Stand-in for Umeng social's factory (outside SDK; see UMSocialService). */
public final class UMServiceFactory {
	private UMServiceFactory() {
	}

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
