/*
 * Turns an HTTP reply into a progress code for a ProgressListener: 2, 0 or 1, depending on which
 * digit the reply text contains.
 */
package co.jaldera.http;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.alipay.ProgressListener;

public final class PayCallback extends HttpCallback {
	private final ProgressListener listener;
	final RequestData data;

	public PayCallback(RequestData requestData, ProgressListener payListener) {
		this.data = requestData;
		this.listener = payListener;
	}

	@Override
	public final void onCallback(String result) {
		// The '2' test runs first, so "20" reports 2 and "10" reports 0.
		if (result.contains("2")) {
			this.listener.onProgress(2);
		} else if (result.contains("0")) {
			this.listener.onProgress(0);
		} else {
			this.listener.onProgress(1);
		}
	}

	@Override
	public final void onFail() {
		this.listener.onProgress(1);
	}
}
