/*
 * Starts a WECHAT-type payment. start sends a prepay request with the merchant's partner id, the
 * request amount and the extras map. The reply goes to a ResponseCallback that holds this starter,
 * so later steps can reach its activity, request, info and handler2.
 */
package co.jaldera.alipay;

import android.app.Activity;
import android.os.Handler;

import co.jaldera.order.AlipayPrepayRequest;

final class ActivityPayStarter extends HandlerHolder implements PayStarter {

	final Activity			activity;
	final PayRequest		request;
	final MerchantInfo		info;
	/**
	 * Created on whichever thread constructs this starter, which must have a Looper.
	 * VerifyCallback later posts ConfirmTask through this handler.
	 */
	Handler					handler2	= new Handler();
	private final PayType	payType;

	public ActivityPayStarter(Activity activity, MerchantInfo info, PayRequest request, PayType payType) {
		this.activity = activity;
		this.info = info;
		this.request = request;
		this.payType = payType;
	}

	@Override
	public final void start() {
		AlipayPrepayRequest.create(info.partnerId, request.amount, PayContext.getCacheMap()).send(new ResponseCallback(this));
	}

}
