/*
 * Posts a data string plus caller-supplied parameters to the pay URL; instances come only from the
 * static create factory, typed as OrderRequest.
 */
package co.jaldera.order;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

import java.util.HashMap;

public final class AlipayDataRequest extends OrderRequest {
	private final String data;
	private final HashMap params;

	private AlipayDataRequest(String data, HashMap params) {
		this.data = data;
		this.params = params;
	}

	public static OrderRequest create(String data, HashMap params) {
		return new AlipayDataRequest(data, params);
	}

	@Override
	public final RequestHandle send(HttpCallback httpCallback) {
		String url = PayUrls.payUrl;
		RequestParams param = new RequestParams(this.params);

		// The data string travels under the key "data", while the other keys come from the
		// caller's map.
		param.put("data", this.data);
		return HttpRequests.post(url, param, httpCallback);
	}
}
