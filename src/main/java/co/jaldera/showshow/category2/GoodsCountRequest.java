package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 背包里各道具的数量（分页）
 */
public final class GoodsCountRequest extends ApiRequest implements ApiRequest2 {
	private final int page;

	public GoodsCountRequest(int page) {
		this.page = page;
	}

	private RequestParams buildParams() {
		RequestParams params = getBaseParams(true);
		params.put("pi", String.valueOf(this.page));
		params.put("pagesize", "20");
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post("http://sns.service.example/prop/count", buildParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://sns.service.example/prop/count", buildParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
