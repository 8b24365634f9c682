/*
 * Static state shared by the payment flow: init fills appContext, config and cache, and pay sets
 * request and listener for later callbacks to read.
 */
package co.jaldera.alipay;

import android.content.Context;

import java.util.HashMap;

public final class PayContext {
	
	static MerchantInfo	config;
	static PayRequest	request;
	public static PayListener	listener;
	static Context		appContext;
	static ExtrasProvider cache;

	static HashMap getCacheMap() {
		// Without a provider, each call returns a new empty map.
		return cache == null? new HashMap() : cache.getExtras();
	}
}
