/*
 * Turns the HTTP result of one comment-list request into calls on the owning CommentFetcher's
 * current listener, passing along the refresh flag given at construction.
 */
package co.jaldera.showshow.comment2;

import android.text.TextUtils;

import co.jaldera.base.net.http.HttpCallback;

final class CommentFetchCallback extends HttpCallback {
    
    final CommentFetcher owner;
	private final boolean refresh;
	
	CommentFetchCallback(CommentFetcher owner, boolean refresh) {
	    this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public final void onCallback(String response) {
		// TextUtils.isEmpty treats both null and "" as empty, so either one is reported as failure
		// "nodata".
		if (TextUtils.isEmpty(response)) {
			owner.listener.onFailFetchCommentData("nodata");
		} else {
			owner.listener.onCompletedFetchCommentData(response, refresh);
		}
	}
	
	@Override
	public final void onFail() {
		owner.listener.onFailFetchCommentData("nonet");
	}
}
