package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 帖子的分享内容
 */
public final class SharePostRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.wallhub.example/forum/post/share";

	private final String postId;

	private SharePostRequest(String postId) {
		this.postId = postId;
	}

	public static SharePostRequest create(String postId) {
		return new SharePostRequest(postId);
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
