/*
 * Fetches a page of comments for a given user id from the api service. The page size is fixed at
 * 10, and the page index comes from the caller. build() sends the parameters, while
 * getRequestUrl() returns them joined to the same endpoint.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 我的评论列表
 */
public final class MyCommentListRequest extends ApiRequest implements ApiRequest2 {
	private final String userId;
	private final int pageSize;
	private final int pageIndex;
	
	public MyCommentListRequest(String uid, int page) {
		userId = uid;
		// Every page asks for 10 items, and the caller chooses only which page.
		pageSize = 10;
		pageIndex = page;
	}
	
	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(false);
		LDUserInfo useInfo = LDUserInfo.getInstance();
		
		// If LDUserInfo.getInstance() returns null, none of the request-specific keys are added
		// and only the base parameters reach the endpoint.
		if(useInfo != null){
			params.put("userid", userId);
			params.put("uuid", useInfo.getUuid());
			params.put("ssid", useInfo.getSsid());
			// StringBuilder yields the decimal text of the int, so 10 becomes "10" and page 3
			// becomes "3".
			params.put("pagesize", new StringBuilder().append(pageSize).toString());
			params.put("pi", new StringBuilder().append(pageIndex).toString());
		}
		
		return HttpRequests.send("http://api.service.example/comment/my", params, generateResponseHandleWrapper(callback, this));
	}
	
	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		LDUserInfo useInfo = LDUserInfo.getInstance();
		if(useInfo != null){
			params.put("userid", userId);
			params.put("uuid", useInfo.getUuid());
			params.put("ssid", useInfo.getSsid());
			params.put("pagesize", new StringBuilder().append(pageSize).toString());
			params.put("pi", new StringBuilder().append(pageIndex).toString());
		}
		
		return combineUrl("http://api.service.example/comment/my", params);
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
