/*
 * Receives the network reply for a tag page, caches the raw body for one hour and passes it to
 * handleResponse; a failed request reports failure to the view.
 */
package co.jaldera.showshow.category.label;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.global.cache.CacheDuration;

final class LabelRequestCallback extends HttpCallback {

	final LabelPageCallback handler;
	private final String requestUrl;

	LabelRequestCallback(LabelPageCallback handler, String requestUrl) {
		this.handler = handler;
		this.requestUrl = requestUrl;
	}

	@Override
	public void onFail() {
		handler.presenter.view.onFailFetchCategoryLabelDatas();
	}

	@Override
	public void onCallback(String response) {
		// Saved before parsing, so a reply that handleResponse treats as failed is still cached.
		handler.presenter.cache.save(requestUrl, response, CacheDuration.OneHour);

		CategoryLabelPresenter.handleResponse(handler.presenter, response);
	}

}
