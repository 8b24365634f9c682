package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.showshow.download3.ResourceType;

/**
 * 购买锁屏(已购买的再次取得下载地址)
 */
public final class PurchaseRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.service.example/my/unlock/buy";

	private final int unlockerId;
	private final ResourceType type;

	public PurchaseRequest(int unlockerId, ResourceType type) {
		this.unlockerId = unlockerId;
		this.type = type;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("unlockid", String.valueOf(unlockerId));
		params.put("restype", type.name());
		return params;
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		return HttpRequests.post(URL, getParams(), generateResponseHandleWrapper(callback, this));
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
