/*
 * Requests one page of the current user's auction list, twelve items a page, identified by the
 * uuid and ssid read from LDUserInfo. build posts the parameters and returns the handle, while
 * getRequestUrl repeats the same steps so its URL matches what is posted; the two must be changed
 * together. onNoLogin sends the request again to the same handler.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class AuctionListRequest extends ApiRequest implements ApiRequest2  {
	private final String page;
	
	public static AuctionListRequest create(int page){
		return new AuctionListRequest(page);
	}
	
	private AuctionListRequest(int page){
		// The page is turned into text once, here, e.g. 3 becomes "3" and is sent as p.
		this.page = String.valueOf(page);
	}
	
	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		
		// uuid and ssid are read on every call, so a repeat through onNoLogin carries the session
		// values current at that moment.
		String uuid = info.getUuid();
		String ssid = info.getSsid();
		
		params.put("p", page);
		params.put("pagesize", String.valueOf(12));
		params.put("uuid", uuid);
		params.put("ssid", ssid);
		return HttpRequests.post("http://api.service.example/my/auction/list", params, generateResponseHandleWrapper(handler, this));
	}

	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		
		String uuid = info.getUuid();
		String ssid = info.getSsid();
		
		params.put("p", page);
		params.put("pagesize", String.valueOf(12));
		params.put("uuid", uuid);
		params.put("ssid", ssid);
		return combineUrl("http://api.service.example/my/auction/list", params);
	}

	@Override
	public void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
