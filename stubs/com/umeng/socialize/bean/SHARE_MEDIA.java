package com.umeng.socialize.bean;

/** Stand-in for Umeng social's share targets (outside SDK; see UMSocialService). */
public enum SHARE_MEDIA {
	SINA, TENCENT
}
