/*
 * Sends a rating for one comment to the api service. Only the resource id varies. The constructor
 * fixes restype to 11, from to 2 and rate to 1. Both build() and getRequestUrl() turn those ints
 * into strings and add them to the parameters from getBaseParams(true), where the list requests
 * here pass false.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 评论点赞
 */
public final class CommentRateRequest extends ApiRequest implements ApiRequest2 {
	private final String resourceId;
	private final int resourceType;
	private final int from;
	private final int rate;
	
	public CommentRateRequest(final String resourceId) {
		this.resourceId = resourceId;
		// These three values are the same for every instance, so changing one alters every rating
		// this class posts.
		this.resourceType = 11;
		this.from = 2;
		this.rate = 1;
	}
	
	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(true);
		params.put("resid", resourceId);
		params.put("restype", resourceType + "");
		params.put("from", from + "");
		params.put("rate", rate + "");
		
		return HttpRequests.send("http://api.service.example/comment/rate", params, generateResponseHandleWrapper(callback, this));
	}
	
	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(true);
		params.put("resid", resourceId);
		params.put("restype", resourceType + "");
		params.put("from", from + "");
		params.put("rate", rate + "");
		
		return combineUrl("http://api.service.example/comment/rate", params);
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
