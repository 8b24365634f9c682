/*
 * Asks the api service for comment counts, identifying the user by uuid and ssid taken from
 * LDUserInfo. There are no fields or constructor arguments. Every instance therefore sends the
 * same keys, and only what getBaseParams and LDUserInfo return at call time can change.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 评论统计
 */
public final class CommentCountRequest extends ApiRequest implements ApiRequest2 {
	
	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(false);
		LDUserInfo ui = LDUserInfo.getInstance();
		params.put("uuid", ui.getUuid());
		params.put("ssid", ui.getSsid());
		
		return HttpRequests.send("http://api.service.example/comment/count", params, generateResponseHandleWrapper(callback, this));
	}
	
	@Override
	public final String getRequestUrl() {
		// The same keys are added here as in build(), so the URL this returns carries the same
		// parameters that build() sends.
		RequestParams params = getBaseParams(false);
		LDUserInfo ui = LDUserInfo.getInstance();
		params.put("uuid", ui.getUuid());
		params.put("ssid", ui.getSsid());
		
		return combineUrl("http://api.service.example/comment/count", params);
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
