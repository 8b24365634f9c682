package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 抢夺锁屏版权（bid 为出价）或购买壁纸的解锁（price 为价格）；另一个为 0。
 * The reply carries code, and on success the user's coin and xiucoin after the trade.
 */
public final class UnlockerRequest extends ApiRequest implements ApiRequest2 {
	private static final String URL = "http://sns.service.example/my/unlock/bid";

	private final LDUserInfo user;
	private final long paperId;
	private final int bid;
	private final int price;

	public static UnlockerRequest create(LDUserInfo user, long paperId, int bid, int price) {
		return new UnlockerRequest(user, paperId, bid, price);
	}

	private UnlockerRequest(LDUserInfo user, long paperId, int bid, int price) {
		this.user = user;
		this.paperId = paperId;
		this.bid = bid;
		this.price = price;
	}

	private RequestParams params() {
		RequestParams params = getBaseParams(false);
		params.put("uuid", user.getUuid());
		params.put("ssid", user.getSsid());
		params.put("paperid", String.valueOf(paperId));
		params.put("coin", String.valueOf(bid));
		params.put("price", String.valueOf(price));
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post(URL, params(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl(URL, params());
	}

	@Override
	public void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
