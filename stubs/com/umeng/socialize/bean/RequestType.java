package com.umeng.socialize.bean;

/** Stand-in for Umeng social's request type (outside SDK; see UMSocialService). */
public enum RequestType {
	SOCIAL
}
