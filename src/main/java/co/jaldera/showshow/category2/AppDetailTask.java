package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 推荐游戏下载完成: tells the server that the game was downloaded. The reply is not read.
 */
public final class AppDetailTask extends ApiRequest implements ApiRequest2 {

	private final long gameId;

	public AppDetailTask(long gameId) {
		this.gameId = gameId;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("id", String.valueOf(gameId));
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback callback) {
		return HttpRequests.get("http://api.service.example/game/downloaded", getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/game/downloaded", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
