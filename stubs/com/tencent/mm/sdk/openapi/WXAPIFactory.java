package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the old WeChat SDK (outside, not served under this package; billing is not
 * rebuilt). There is no WeChat app to hand a payment to: a pay request is not sent, so the order
 * stays unpaid, and the app learns that from its own server as it would after a cancelled payment.
 */
public final class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
