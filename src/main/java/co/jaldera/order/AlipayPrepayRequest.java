/*
 * Requests a prepay by GET, adding uuid and amount to the caller's parameters, and extracts the
 * order id from the JSON reply. parseOrderId returns the reply's orderid only when isSuccess finds
 * code equal to 1; every other case yields null.
 */
package co.jaldera.order;

import android.text.TextUtils;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlipayPrepayRequest extends OrderRequest{
	private final String amount;
	private final String uuid;
	private final HashMap params;

	private AlipayPrepayRequest(String authorId, String amount, HashMap params) {
		this.uuid = authorId;
		this.amount = amount;
		this.params = params;
	}

	public static OrderRequest create(String authorId, float amount2, HashMap params) {
		// The float amount becomes text through String.valueOf; for example, 6f gives "6.0" and
		// 0.5f gives "0.5".
		return new AlipayPrepayRequest(authorId, String.valueOf(amount2), params);
	}

	/**
	 * Trace: {"code":1,"orderid":"A9"} returns "A9", while {"code":0}, or {"code":1} with no
	 * orderid, returns null.
	 */
	public static String parseOrderId(String result) {
		String orderId = null;

		if (AlipayPrepayRequest.isSuccess(result)) {
			try {
				JSONObject jSONObj = new JSONObject(result);
				orderId = jSONObj.getString("orderid");
			} catch (JSONException e) {
				return orderId;
			}

			return orderId;
		}

		return orderId;
	}

	private static boolean isSuccess(String result) {
		boolean flag = false;
		// Empty or null text counts as failure without any parsing.
		if (TextUtils.isEmpty(result)) {
			return flag;
		}

		try {
			JSONObject jSONObj = new JSONObject(result);
			if (jSONObj.has("code")) {
				if (jSONObj.getInt("code") == 1)
					return true;
			}

			return flag;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	@Override
	public final RequestHandle send(HttpCallback httpCallback) {
		RequestParams params = new RequestParams(this.params);

		params.put("uuid", this.uuid);
		params.put("amount", this.amount);

		return HttpRequests.get(PayUrls.prepayUrl, params, httpCallback);
	}
}
