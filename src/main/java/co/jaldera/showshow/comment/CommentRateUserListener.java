/*
 * Receives CommentRateUserFetcher events: a page request starting, a failure as a LoadState, or a
 * raw response with the page it came from. EMPTY does nothing.
 */
package co.jaldera.showshow.comment;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.model.comment.LoadState;

public interface CommentRateUserListener extends Releasable {
    static final CommentRateUserListener EMPTY = new EmptyCommentRateUserListener();

    void onStartFetchCommentRateUserList(int page);

    void onFailFetchCommentRateUserList(LoadState loadType);

    void onFinishFetchCommentRateUserList(String response, int fetchingPage);
}
