package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 解锁列表（按类型分页）
 */
public final class ListPageRequest extends ApiRequest implements ApiRequest2 {
	private final int page;
	private final int type;

	public ListPageRequest(int page, int type) {
		this.page = page;
		this.type = type;
	}

	private RequestParams buildParams() {
		RequestParams params = getBaseParams(true);
		params.put("p", String.valueOf(this.page));
		params.put("pagesize", "12");
		params.put("type", String.valueOf(this.type));
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post("http://api.service.example/unlock/list", buildParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/unlock/list", buildParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
