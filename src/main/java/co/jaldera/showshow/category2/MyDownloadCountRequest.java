/*
 * Builds a GET request for the current user's download count, adding the shared user singleton's
 * uuid and ssid to the base parameters, either sending it with a wrapped callback or rendering it
 * as a URL string.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class MyDownloadCountRequest extends ApiRequest implements ApiRequest2 {

	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		String myUuid = info.getUuid();
		String myssid = info.getSsid();
		params.put("uuid", myUuid);
		params.put("ssid", myssid);
		// The caller's handler is wrapped together with this request before sending, so responses
		// pass through the base class first.
		return HttpRequests.get("https://api.service.example/dynamic/mydownloadcount", params, generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		// Parameters mirror build exactly, so this URL matches the one actually requested; keep
		// both in sync when changing either.
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		String myUuid = info.getUuid();
		String myssid = info.getSsid();
		params.put("uuid", myUuid);
		params.put("ssid", myssid);
		return combineUrl("https://api.service.example/dynamic/mydownloadcount", params);
	}

	
	@Override
	public final void onNoLogin(HttpCallback handler) {

	}

}
