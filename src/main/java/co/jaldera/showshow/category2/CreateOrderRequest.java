package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 一键支付下单: the server texts the bank card holder a code for the order. Reply: code (1 sent).
 */
public final class CreateOrderRequest extends ApiRequest implements ApiRequest2 {

	private final String userId;
	private final String type;
	private final String amount;

	private CreateOrderRequest(String userId, String type, String amount) {
		this.userId = userId;
		this.type = type;
		this.amount = amount;
	}

	public static ApiRequest create(String userId, String type, String amount) {
		return new CreateOrderRequest(userId, type, amount);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("userid", userId);
		params.put("type", type);
		params.put("amount", amount);
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback callback) {
		return HttpRequests.post(ApiUrls.getSendSmsUrl(), getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl(ApiUrls.getSendSmsUrl(), getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
