package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 素材分享链接
 */
public final class MaterialShareRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/material/share";

	private final int materialId;

	public MaterialShareRequest(int materialId) {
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
