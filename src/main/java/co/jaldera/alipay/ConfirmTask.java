/*
 * Final step of the WECHAT flow. Posted on the starter's handler2, run builds a WxPayRequest from
 * the starter's activity, request and merchant info plus both order ids. It then starts a
 * WxPrepayTask with the amount in fen.
 */
package co.jaldera.alipay;

import co.jaldera.wxpay.WxPayRequest;
import co.jaldera.wxpay.WxPrepayTask;

final class ConfirmTask implements Runnable {
	
	final VerifyCallback	parent;
	private final String	cpOrderId;
	private final String	orderId;

	ConfirmTask(VerifyCallback verifyCallback, String cpOrderId, String orderId) {
		this.parent = verifyCallback;
		this.cpOrderId = cpOrderId;
		this.orderId = orderId;
	}

	@Override
	public final void run() {
		WxPayRequest wxRequest = new WxPayRequest(parent.parent.parent.parent.activity, parent.parent.parent.parent.request.params, parent.parent.parent.parent.request.amount, parent.parent.parent.parent.request.showPiao, cpOrderId, orderId, parent.parent.parent.parent.info.partnerId);
		// Rounding instead of truncating keeps float error from losing a fen: 19.99 times 100 may
		// come out as 1998.9999, which rounds to 1999.
		int amount = (int) Math.round(wxRequest.amount * 100);// 元转换为分
		String orderNo = wxRequest.orderNo;
		String appId = wxRequest.config.appId;
		new WxPrepayTask(wxRequest, appId, amount, orderNo).execute(new Void[0]);
	}
}
