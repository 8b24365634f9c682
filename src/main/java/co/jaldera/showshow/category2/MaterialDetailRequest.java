package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 素材详情
 */
public final class MaterialDetailRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/material/detail";

	private final int materialId;

	public MaterialDetailRequest(int materialId) {
		this.materialId = materialId;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("id", String.valueOf(materialId));
		return params;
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
