/*
 * Handles the order reply in the sign flow. The body is unescaped, unquoted and parsed as JSON. On
 * code 1, the server order id and the merchant order id are posted as a PayOrderTask onto handler3
 * of the outer task. Any other code, a parse error or a failed request calls onError.
 */
package co.jaldera.alipay;

import co.jaldera.base.net.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback extends HttpCallback {

	final LdyxSignRunnable	parent;
	private final String	cpOrderId;

	OrderCallback(LdyxSignRunnable task, final String cpOrderId) {
		this.parent = task;
		this.cpOrderId = cpOrderId;
	}

	@Override
	public final void onCallback(String response) {
		final String unescaped = response.replace("\\", "");// 替换转义字符
		// All backslashes are stripped first, then the first and last characters, so a quoted and
		// escaped reply becomes bare JSON. A reply shorter than two characters throws
		// StringIndexOutOfBoundsException, and a null reply throws NullPointerException.
		String body = unescaped.substring(1, unescaped.length() - 1);
		try {
			JSONObject orderJson = new JSONObject(body);
			if (1 == orderJson.getInt("code")) {// 下单成功
				final String orderId = orderJson.getString("orderid");// 订单号
				parent.outer.outer.handler3.post(new PayOrderTask(this, cpOrderId, orderId));
			} else {
				PayContext.listener.onError();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			PayContext.listener.onError();
		}
	}

	@Override
	public final void onFail() {
		PayContext.listener.onError();
	}
}
