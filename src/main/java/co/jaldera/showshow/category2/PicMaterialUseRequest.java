package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 记录素材的使用
 */
public final class PicMaterialUseRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/material/use";

	private final String uuid;
	private final int materialId;

	private PicMaterialUseRequest(String uuid, int materialId) {
		this.uuid = uuid;
		this.materialId = materialId;
	}

	public static PicMaterialUseRequest create(String uuid, int materialId) {
		return new PicMaterialUseRequest(uuid, materialId);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("uuid", uuid);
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
