package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 微信支付配置. Reply: the Codec-encoded config in quotes (WxConfig.parse).
 */
public final class PayConfigRequest extends ApiRequest implements ApiRequest2 {

	public static ApiRequest create() {
		return new PayConfigRequest();
	}

	private RequestParams getParams() {
		return getBaseParams(false);
	}

	@Override
	public final RequestHandle build(HttpCallback callback) {
		return HttpRequests.get("https://accounts.vendor.example/pay/conf/wxpay.do", getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("https://accounts.vendor.example/pay/conf/wxpay.do", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
