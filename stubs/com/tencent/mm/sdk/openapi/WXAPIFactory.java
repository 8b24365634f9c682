package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the old WeChat SDK (outside, not served under this package; billing is not
 * rebuilt). There is no WeChat app to hand a payment to: a pay request is not sent, so the order
 * stays unpaid, and the app learns that from its own server as it would after a cancelled payment.
 * An answer reaches the app's callback screen only from a test, in the extras EXTRA_COMMAND and
 * EXTRA_ERR_CODE of the intent that opens it.
 */
public final class WXAPIFactory {
	public static final String EXTRA_COMMAND = "wxapi.command";
	public static final String EXTRA_ERR_CODE = "wxapi.errCode";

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

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) {
					return false;
				}
				BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_COMMAND, 0));
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_USER_CANCEL);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
