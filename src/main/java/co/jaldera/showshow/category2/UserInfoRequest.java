/*
 * Fetches profile information for one user by GET, sending that user's id as userid and the
 * caller's own uuid as myuid. build also logs the full URL at info level before sending, while
 * getRequestUrl gives the same URL without logging; onNoLogin re-sends.
 */
package co.jaldera.showshow.category2;

import android.util.Log;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 获取用户信息请求
 *         
 */
public final class UserInfoRequest extends ApiRequest implements ApiRequest2 {
	private final String userId;
	private String myUid;
	
	public UserInfoRequest(String userid) {
		this.userId = userid;
		// myUid is captured once, here; if LDUserInfo has no instance it stays null, and a later
		// login does not change what this object sends.
		LDUserInfo info = LDUserInfo.getInstance();
		if(info!=null){
			myUid = info.getUuid();
		}
	}

	@Override
	public RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		params.put("userid", userId);
		params.put("myuid", myUid);
		Log.i("tag", "get userInfo url:"+"http://api.service.example/dynamic/userinfo"+"?"+params.toString());
		return HttpRequests.get("http://api.service.example/dynamic/userinfo", params, generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		params.put("userid", userId);
		params.put("myuid", myUid);
		return combineUrl("http://api.service.example/dynamic/userinfo", params);
	}

	@Override
	public void onNoLogin(HttpCallback handler) {
		build(handler);
	}

	
}
