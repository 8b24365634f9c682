package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 壁纸专辑列表
 */
public final class WallpaperAlbumRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/wallpaper/albumlist";

	public WallpaperAlbumRequest() {
	}

	private RequestParams getParams() {
		return getBaseParams(false);
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		return HttpRequests.get(URL, getParams(), generateResponseHandleWrapper(callback, this));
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
