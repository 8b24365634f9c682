package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 发表评论
 */
public final class CommentSubmitRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/comment/add";

	private final long resourceId;
	private final int resourceType;
	private final String content;

	public CommentSubmitRequest(long resourceId, int resourceType, String content) {
		this.resourceId = resourceId;
		this.resourceType = resourceType;
		this.content = content;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("resid", String.valueOf(resourceId));
		params.put("restype", String.valueOf(resourceType));
		params.put("content", content);
		return params;
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		return HttpRequests.post(URL, getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public String getRequestUrl() {
		return combineUrl(URL, getParams());
	}

	@Override
	public void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
