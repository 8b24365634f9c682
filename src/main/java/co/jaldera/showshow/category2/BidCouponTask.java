package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 锁屏打榜出价 (LockBangListRequest 的作品): adds coin to the work's bid. The reply holds code (1, -4 bad amount, -5 sensitive tag,
 * -1000 too few coins) and coin, the work's bid after this one.
 */
public final class BidCouponTask extends ApiRequest implements ApiRequest2 {
	private static final String URL = "http://api.service.example/my/lockbang/bid";

	private final long id;
	private final long coin;

	public static BidCouponTask create(long id, long coin) {
		return new BidCouponTask(id, coin);
	}

	private BidCouponTask(long id, long coin) {
		this.id = id;
		this.coin = coin;
	}

	private RequestParams params() {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		params.put("uuid", info.getUuid());
		params.put("ssid", info.getSsid());
		params.put("id", String.valueOf(id));
		params.put("coin", String.valueOf(coin));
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
