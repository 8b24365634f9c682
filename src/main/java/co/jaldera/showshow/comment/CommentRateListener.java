/*
 * Receives CommentRateFetcher events: a page fetch starting, a failure as a LoadState, or a raw
 * response with its page. EMPTY ignores all three.
 */
package co.jaldera.showshow.comment;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.model.comment.LoadState;

public interface CommentRateListener extends Releasable {
    static final CommentRateListener EMPTY = new EmptyCommentRateListener();

    void onStartFetchCommentRateList(int page);

    void onFailFetchCommentRateList(LoadState loadType);

    void onFinishFetchCommentRateList(String response, int fetchingPage);
}
