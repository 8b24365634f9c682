/*
 * Fetches one page of the rate list for one comment, ten entries a page. build posts commentid,
 * pagesize and pi on top of the base parameters, getRequestUrl renders the same set as a URL, and
 * onNoLogin re-sends through build.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

public final class CommentRateListRequest extends ApiRequest implements
		ApiRequest2 {
	private final String commentId;
	private final int    page;

	public static ApiRequest create(String commentId , int page) {
		return new CommentRateListRequest(commentId, page);
	}

	private CommentRateListRequest(String commentId , int page) {
		this.commentId = commentId;
		this.page = page;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		params.put("commentid", this.commentId);
		params.put("pagesize", "10");
		// The page goes out under the key pi, e.g. page 2 becomes pi=2.
		params.put("pi", String.valueOf(this.page));
		return HttpRequests.post("http://api.service.example/comment/commentratelist", params,
				generateResponseHandleWrapper(handler, this));
	}

	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		params.put("commentid", this.commentId);
		params.put("pagesize", "10");
		params.put("pi", String.valueOf(this.page));
		return combineUrl("http://api.service.example/comment/commentratelist", params);
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
