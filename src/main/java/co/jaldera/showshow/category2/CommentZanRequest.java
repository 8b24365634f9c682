package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 评论点赞（赞一条评论）
 */
public final class CommentZanRequest extends ApiRequest implements ApiRequest2 {
	private final String commentId;

	public CommentZanRequest(final String commentId) {
		this.commentId = commentId;
	}

	@Override
	public final RequestHandle build(HttpCallback callback) {
		return HttpRequests.send("http://api.service.example/comment/zan", params(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/comment/zan", params());
	}

	private RequestParams params() {
		RequestParams params = getBaseParams(true);
		params.put("id", commentId);
		return params;
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
