package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.showshow.ui.ActPicMaterialList;

/**
 * 素材列表(动漫、游戏、文字、二次元), 分页
 */
public final class PicMaterialListRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/material/list";

	private final ActPicMaterialList.materialType type;
	private final int page;

	private PicMaterialListRequest(ActPicMaterialList.materialType type, int page) {
		this.type = type;
		this.page = page;
	}

	public static PicMaterialListRequest create(ActPicMaterialList.materialType type, int page) {
		return new PicMaterialListRequest(type, page);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("type", String.valueOf(type.getType()));
		params.put("p", String.valueOf(page));
		params.put("pagesize", "18");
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
