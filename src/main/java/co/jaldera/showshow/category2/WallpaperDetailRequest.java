package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 壁纸详情
 */
public final class WallpaperDetailRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/data/wallpaper/detail";

	private final long wallpaperId;

	public WallpaperDetailRequest(long wallpaperId) {
		this.wallpaperId = wallpaperId;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("id", String.valueOf(wallpaperId));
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
