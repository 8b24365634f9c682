package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 作品的分享图片(img): TYPE_SHARE为锁屏, SHARE_TYPE_DIY为DIY壁纸.
 */
public final class ShareRequestBuilder extends ApiRequest implements ApiRequest2 {

	public static final int TYPE_SHARE = 14;
	public static final int SHARE_TYPE_DIY = 11;

	private static final String URL = "http://api.service.example/share/info";

	private final long resourceId;
	private final int type;

	public ShareRequestBuilder(long resourceId, int type) {
		this.resourceId = resourceId;
		this.type = type;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("resid", String.valueOf(resourceId));
		params.put("restype", String.valueOf(type));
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
