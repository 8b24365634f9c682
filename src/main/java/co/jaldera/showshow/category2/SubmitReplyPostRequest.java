package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 回复帖子
 */
public final class SubmitReplyPostRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.wallhub.example/forum/post/reply";

	private final String postId;
	private final String content;

	private SubmitReplyPostRequest(String postId, String content) {
		this.postId = postId;
		this.content = content;
	}

	public static SubmitReplyPostRequest create(String postId, String content) {
		return new SubmitReplyPostRequest(postId, content);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("tid", postId);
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
