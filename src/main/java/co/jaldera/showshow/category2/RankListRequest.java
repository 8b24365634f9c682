package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 用户排行榜（日、周、月、总榜）
 */
public final class RankListRequest extends ApiRequest implements ApiRequest2 {
	private final int type;
	private final int page;

	public RankListRequest(int type, int page) {
		this.type = type;
		this.page = page;
	}

	private RequestParams buildParams() {
		RequestParams params = getBaseParams(false);
		params.put("type", String.valueOf(this.type));
		params.put("pi", String.valueOf(this.page));
		params.put("pagesize", "30");
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.get("http://api.service.example/cache/user/ranklist", buildParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/cache/user/ranklist", buildParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
