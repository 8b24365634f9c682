/*
 * Handles the data-request reply. A non-null body is unescaped, unquoted and parsed as JSON. Code
 * 1 posts a ConfirmTask with the merchant and server order ids on the starter's handler2. Any
 * other result, including failure, ends in onError. The payload field holds the merchant order id
 * passed in.
 */
package co.jaldera.alipay;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;

final class VerifyCallback extends HttpCallback {

	final ResponseDecoder	parent;
	private final String	payload;

	VerifyCallback(ResponseDecoder decoder, String cpOrderId) {
		this.parent = decoder;
		this.payload = cpOrderId;
	}

	@Override
	public final void onCallback(String response) {
		if (response != null) {
			final String unescaped = response.replace("\\", "");
			// Null is handled above, but a body under two characters still throws out of
			// onCallback, since only JSONException is caught.
			String body = unescaped.substring(1, unescaped.length() - 1);
			try {
				JSONObject orderJson = new JSONObject(body);
				if (1 == orderJson.getInt("code")) {// 下单成功
					String orderId = orderJson.getString("orderid");// 订单号
					// Posting to handler2 runs ConfirmTask on the Looper thread where
					// ActivityPayStarter was built.
					parent.parent.parent.handler2.post(new ConfirmTask(this, payload, orderId));
					return;
				} else {
					PayContext.listener.onError();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		PayContext.listener.onError();
	}

	@Override
	public final void onFail() {
		PayContext.listener.onError();
	}
}
