package co.jaldera.order;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.common.net.http.HttpCallback;
import co.jaldera.common.net.http.HttpRequester;

public final class AlipayConfRequest extends OrderRequest {
	@Override
	public final RequestHandle send(HttpCallback httpCallback) {
		return HttpRequester.get(PayUrls.confUrl, null, httpCallback);
	}
}
