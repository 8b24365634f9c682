package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 充值历史, one page. Reply: code, pagenum, results[amount, createtime, status, errorMsg].
 */
public final class OneKeyCardsRequest extends ApiRequest implements ApiRequest2 {

	private final String userId;
	private final int page;

	private OneKeyCardsRequest(String userId, int page) {
		this.userId = userId;
		this.page = page;
	}

	public static ApiRequest create(String userId, int page) {
		return new OneKeyCardsRequest(userId, page);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("userid", userId);
		params.put("pi", String.valueOf(page));
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback callback) {
		return HttpRequests.get(ApiUrls.getPayOrderListUrl(), getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl(ApiUrls.getPayOrderListUrl(), getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
