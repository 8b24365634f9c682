package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng social's shared image (outside SDK): nothing is shared, so nothing is loaded. */
public class UMImage {
	public UMImage(Context context, String url) {
	}
}
