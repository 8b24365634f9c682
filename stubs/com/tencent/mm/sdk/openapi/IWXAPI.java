package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

/** Stand-in for the WeChat SDK's app handle (outside SDK, billing; see WXAPIFactory). */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(PayReq req);

	/**
	 * Reads the answer that WeChat put in the intent that opened the app's callback screen and
	 * hands it to the handler. Returns false for an intent that carries none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
