package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 充值订单状态. Reply: code, status (2 paid, 1 pending, else failed).
 */
public final class RechargeStatusRequest extends ApiRequest implements ApiRequest2 {

	private final String orderId;

	private RechargeStatusRequest(String orderId) {
		this.orderId = orderId;
	}

	public static ApiRequest create(String orderId) {
		return new RechargeStatusRequest(orderId);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("orderid", orderId);
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback callback) {
		return HttpRequests.get(ApiUrls.getPayCheckerUrl(), getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl(ApiUrls.getPayCheckerUrl(), getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
