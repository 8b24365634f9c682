package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 商城道具列表（分页）
 */
public final class StoreListRequest extends ApiRequest implements ApiRequest2 {
	private final int page;

	public StoreListRequest(int page) {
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
		return HttpRequests.get("http://api.service.example/prop/store/list", buildParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/prop/store/list", buildParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
