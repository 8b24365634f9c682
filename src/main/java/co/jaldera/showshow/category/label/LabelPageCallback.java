/*
 * Decides how one tag-page request is served: on a cache miss it starts a network request, and on
 * a hit it hands the cached body to CategoryLabelPresenter.handleResponse.
 */
package co.jaldera.showshow.category.label;

import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.global.cache.CacheCallback;

final class LabelPageCallback extends CacheCallback {

	final CategoryLabelPresenter presenter;
	private final String requestUrl;
	private final ApiRequest request;

	LabelPageCallback(CategoryLabelPresenter presenter, String requestUrl,
			ApiRequest request) {
		this.presenter = presenter;
		this.requestUrl = requestUrl;
		this.request = request;
	}

	@Override
	public void onCacheMiss(String url) {
		super.onCacheMiss(url);
		// The handle is kept on the presenter, and the reply goes to LabelRequestCallback, which
		// caches it.
		presenter.mRequestHandle = request
				.build(new LabelRequestCallback(this, requestUrl));
	}

	@Override
	public void onCacheHit(String url) {
		super.onCacheHit(url);
		// Reads by the URL fixed at construction, not by the url argument.
		CategoryLabelPresenter.handleResponse(presenter, presenter.cache.get(requestUrl));
	}

	@Override
	public boolean isValid(String response) {
		// Valid only when result is a non-empty array whose first element has an img key; bad JSON
		// or a missing result gives false.
		try {
			org.json.JSONObject dataObject = new org.json.JSONObject(response);
			org.json.JSONArray dataArray = dataObject.getJSONArray("result");
			boolean isSuccess = false;
			if (dataObject.has("result")) {
				isSuccess = dataArray.length() > 0 && dataArray.optJSONObject(0).has("img");
			}
			return isSuccess;
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
