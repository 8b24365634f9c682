/*
 * On the UI thread, extracts the merchant order id from the prepay reply. If the id is non-empty,
 * the request is serialised as WECHAT JSON, passed through Codec.process and sent as a data
 * request whose reply goes to VerifyCallback. Otherwise the listener gets onError.
 */
package co.jaldera.alipay;

import android.text.TextUtils;

import co.jaldera.order.AlipayDataRequest;
import co.jaldera.order.AlipayPrepayRequest;
import co.jaldera.base.common.util.Codec;

final class ResponseDecoder implements Runnable {
	
	final ResponseCallback	parent;
	private final String	payload;

	ResponseDecoder(ResponseCallback responseCallback, String response) {
		this.parent = responseCallback;
		this.payload = response;
	}

	@Override
	public final void run() {
		String cpOrderId = AlipayPrepayRequest.parseOrderId(payload);
		if (!TextUtils.isEmpty(cpOrderId)) {
			// Both getBytes and new String use the platform default charset.
			final String payload = new String(Codec.process(parent.parent.request.toJson(cpOrderId, parent.parent.info, PayType.WECHAT).getBytes()));
			AlipayDataRequest.create(payload, PayContext.getCacheMap()).send(new VerifyCallback(this, cpOrderId));
		} else {
			PayContext.listener.onError();
		}
	}
}
