/*
 * Fetches the coin detail of the current user from the sns service. Both build() and
 * getRequestUrl() start from getBaseParams(false) and add uuid and ssid. build() then sends them,
 * while getRequestUrl() folds them into the endpoint URL. onNoLogin() hands straight back to
 * build() with the same callback.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 金币详细
 */
public final class CoinDetailRequest extends ApiRequest implements ApiRequest2 {
	private final String uuid;
	private final String ssid;
	
	private CoinDetailRequest(final String uuid, final String ssid) {
		this.uuid = uuid;
		this.ssid = ssid;
	}
	
	public static ApiRequest create(String uuid, String ssid) {
		return new CoinDetailRequest(uuid, ssid);
	}
	
	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(false);
		LDUserInfo ui = LDUserInfo.getInstance();
		// uuid and ssid are read from the LDUserInfo singleton each time build() runs, so they
		// reflect the session at send time.
		params.put("uuid", ui.getUuid());
		params.put("ssid", ui.getSsid());
		
		return HttpRequests.send("http://sns.service.example/my/coin/detail", params, generateResponseHandleWrapper(callback, this));
	}
	
	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		LDUserInfo ui = LDUserInfo.getInstance();
		params.put("uuid", ui.getUuid());
		params.put("ssid", ui.getSsid());
		
		return combineUrl("http://sns.service.example/my/coin/detail", params);
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
