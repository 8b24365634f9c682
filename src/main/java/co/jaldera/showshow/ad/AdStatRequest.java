/*
 * Sends one ad statistics call: the static factory fixes the ad id and action, and build picks the
 * click or show endpoint, adds the id to the base parameters and sends it through HttpRequests
 * with a wrapped callback. onNoLogin sends the same request by calling build again.
 */
package co.jaldera.showshow.ad;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.NoLoginHandler;

public final class AdStatRequest extends ApiRequest implements NoLoginHandler {

	private String adId;
	private AdAction type = AdAction.SHOW;

	private AdStatRequest(String adId, AdAction type) {
		this.adId = adId;
		this.type = type;
	}

	public static AdStatRequest create(String adId, AdAction type) {
		return new AdStatRequest(adId, type);
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		String url;
		// Only CLICK uses the click endpoint; SHOW and any other value go to the show endpoint.
		if (type == AdAction.CLICK) {
			url = "http://api.stats.example/ad/clickstat?";
		} else {
			url = "http://api.stats.example/ad/showstat?";
		}
		RequestParams params = getBaseParams(false);
		params.put("id", adId);
		return HttpRequests.send(url, params, generateResponseHandleWrapper(callback, this));
	}

	@Override
	public String getRequestUrl() {
		// The endpoint is chosen inside build, not read from here.
		return null;
	}

	@Override
	public void onNoLogin(HttpCallback callback) {
		build(callback);
	}

}
