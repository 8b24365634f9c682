package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 推荐游戏列表. Reply: code, result[id, appname, package, appsize, appdesc, appcatalogname, downpath,
 * iconpath, img, imgtype, downloadall, comment].
 */
public final class RecomGameRequest extends ApiRequest implements ApiRequest2 {
	private RequestParams getParams() {
		return getBaseParams(false);
	}

	@Override
	public final RequestHandle build(HttpCallback callback) {
		return HttpRequests.get("http://api.service.example/game/recommend", getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/game/recommend", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
