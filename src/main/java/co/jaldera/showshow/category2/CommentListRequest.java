/*
 * Loads one page of comments for a resource from the api service. The constructor turns the page
 * size and index into strings once. build() and getRequestUrl() then add resid, restype, pagesize
 * and pi to the base parameters, and either send them or fold them into a URL.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 评论列表
 */
public final class CommentListRequest extends ApiRequest implements ApiRequest2 {
	private final String resourceId;
	private final String resourceType;
	private final String pageSize;
	private final String pageIndex;
	
	private boolean loginRequired = false;
	
	public CommentListRequest(final String resourceId, final String resourceType, final int pageSize, final int pageIndex) {
		this.resourceId = resourceId;
		this.resourceType = resourceType;
		// Concatenating with "" gives the decimal text of the int, so a pageSize of 20 becomes
		// "20".
		this.pageSize = pageSize + "";
		this.pageIndex = pageIndex + "";
		loginRequired = false;
	}
	
	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(false);
		params.put("resid", resourceId);
		params.put("restype", resourceType);
		params.put("pagesize", pageSize);
		// The page index is sent exactly as given. No range check is made, so zero or negative
		// values go out unchanged.
		params.put("pi", pageIndex);
		if (loginRequired) {
			params.put("uuid", LDUserInfo.getInstance().getUuid());
		}
		
		return HttpRequests.send("http://api.service.example/comment/list", params, generateResponseHandleWrapper(callback, this));
	}
	
	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		params.put("resid", resourceId);
		params.put("restype", resourceType);
		params.put("pagesize", pageSize);
		params.put("pi", pageIndex);
		if (loginRequired) {
			params.put("uuid", LDUserInfo.getInstance().getUuid());
		}
		
		return combineUrl("http://api.service.example/comment/list", params);
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
