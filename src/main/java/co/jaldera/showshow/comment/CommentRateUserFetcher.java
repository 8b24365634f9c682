/*
 * Loads the comment-rate user list for one target page by page. loadNextPage sends a request only
 * when none is in flight and hasMore is true, and reports the start for that page.
 * CommentRateUserCallback updates page, hasMore and loading. refresh cancels the pending request
 * and restarts at page 1.
 */
package co.jaldera.showshow.comment;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.showshow.category2.CommentRateListRequest;

public final class CommentRateUserFetcher extends RequestAction {

    private final String targetId;

    int page = 1;
    boolean hasMore = true;
    boolean loading = false;

    /**
     * Defaults to EMPTY, so calls made before setListener do nothing.
     */
    CommentRateUserListener listener = CommentRateUserListener.EMPTY;

    public CommentRateUserFetcher(String targetId) {
        this.targetId = targetId;
    }

    public Action setListener(CommentRateUserListener listener) {
        if (listener == null) {
            this.listener = CommentRateUserListener.EMPTY;
        } else {
            this.listener = listener;
        }
        return this;
    }

    public void refresh() {
        cancelHistoryRequest();
        page = 1;
        hasMore = true;
        loading = false;
        loadNextPage();
    }

    public void loadNextPage() {
        if (!loading && hasMore) {
            loading = true;
            listener.onStartFetchCommentRateUserList(page);
            mRequestHandle = CommentRateListRequest.create(targetId, page).
                    build(new CommentRateUserCallback(this));
        }
    }

    @Override
    public Action setDelegate(Releasable delegate) {
        return setListener((CommentRateUserListener) delegate);
    }
}
