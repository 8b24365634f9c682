/*
 * Receives MyCommentFetcher events: a refresh starting, LoadState statuses (progress and end of
 * data as well as failures), and each raw page response.
 */
package co.jaldera.showshow.comment;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.model.comment.LoadState;

public interface MyCommentListener extends Releasable {
    static final MyCommentListener EMPTY = new EmptyMyCommentListener();

    void onStartFetchMyComment();

    void onFailFetchMyComment(LoadState loadType);

    void onFinishFetchMyComment(String response);
}
