package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 购买壁纸
 */
public final class WallpaperBuyRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.service.example/my/wallpaper/buy";

	private final long wallpaperId;
	private final String token;

	public WallpaperBuyRequest(long wallpaperId, String token) {
		this.wallpaperId = wallpaperId;
		this.token = token;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("paperid", String.valueOf(wallpaperId));
		params.put("token", token);
		return params;
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		return HttpRequests.post(URL, getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public String getRequestUrl() {
		return combineUrl(URL, getParams());
	}

	@Override
	public void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
