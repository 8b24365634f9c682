/*
 * Completes a PagedListLoader network request by caching the response under its request URL and
 * then parsing it.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ApiRequest;

final class ListRequestCallback extends HttpCallback {
	final PagedListLoader owner;
	private final ApiRequest request;

	ListRequestCallback(PagedListLoader pagedListLoader, ApiRequest request) {
		this.owner = pagedListLoader;
		this.request = request;
	}

	@Override
	public final void onFail() {
		// On failure only loading is cleared; the delegate hears nothing.
		owner.loading = false;
	}

	@Override
	public final void onCallback(String response) {
		// The response is cached before parsing, so a later offline requestPage for the same URL
		// can replay it.
		owner.urlCache.write(request.getRequestUrl(), response, owner.filter);
		owner.handleResponse(response);
		owner.loading = false;
	}
}
