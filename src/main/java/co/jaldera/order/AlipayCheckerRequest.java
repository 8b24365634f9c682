/*
 * Posts an order number, together with the extra parameters given at construction, to the checker
 * URL and returns the request handle.
 */
package co.jaldera.order;

import co.jaldera.base.common.util.Codec;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

import java.net.URLEncoder;
import java.util.HashMap;

public final class AlipayCheckerRequest extends OrderRequest {
	private final String orderNo;
	private final HashMap params;

	public AlipayCheckerRequest(String orderNo, HashMap params) {
		this.orderNo = orderNo;
		this.params = params;
	}

	@Override
	public final RequestHandle send(HttpCallback httpCallback) {
		String url = PayUrls.checkerUrl;
		RequestParams params = new RequestParams(this.params);

		// the order number is URL-encoded, then encoded once more before sending
		params.put("", new String(Codec.encode(URLEncoder.encode(this.orderNo).getBytes())));

		return HttpRequests.post(url, params, httpCallback);
	}
}
