/*
 * Issues a GET with no parameters to the configuration URL and hands the reply to the given
 * callback.
 */
package co.jaldera.order;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

public final class AlipayConfRequest extends OrderRequest {
	@Override
	public final RequestHandle send(HttpCallback httpCallback) {
		return HttpRequests.get(PayUrls.confUrl, null, httpCallback);
	}
}
