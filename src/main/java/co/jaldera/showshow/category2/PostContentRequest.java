package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 帖子内容(编辑帖子时读取)
 */
public final class PostContentRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.wallhub.example/forum/post/content";

	private final String postId;

	private PostContentRequest(String postId) {
		this.postId = postId;
	}

	public static PostContentRequest create(String postId) {
		return new PostContentRequest(postId);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("tid", postId);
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
