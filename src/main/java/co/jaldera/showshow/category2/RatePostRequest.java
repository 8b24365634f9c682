package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 喜欢或反对帖子(rate 1喜欢 2反对)
 */
public final class RatePostRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.wallhub.example/forum/post/rate";

	private final String postId;
	private final String time;
	private final int rate;

	public RatePostRequest(String postId, String time, int rate) {
		this.postId = postId;
		this.time = time;
		this.rate = rate;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("tid", postId);
		params.put("t", time);
		params.put("rate", String.valueOf(rate));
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
