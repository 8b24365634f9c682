/*
 * Loads a comment-rate list for one target and order type, one page at a time. loadNextPage sends
 * a request only when none is in flight and hasMore is true. CommentRateCallback then advances
 * page, clears loading and may clear hasMore. refresh cancels any pending request and restarts at
 * page 1.
 */
package co.jaldera.showshow.comment;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.showshow.category2.CommentRateListRequest2;

public final class CommentRateFetcher extends RequestAction {

    private final String targetId;
    private final String targetType;
    private final String orderType;

    /**
     * page is the next page to request and starts at 1. CommentRateCallback writes page, hasMore
     * and loading directly.
     */
    int page = 1;
    boolean hasMore = true;
    boolean loading = false;

    /**
     * Starts as null, so setListener or setDelegate must run before refresh or loadNextPage.
     */
    CommentRateListener listener;

    private CommentRateFetcher(String targetId, String targetType, String orderType) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.orderType = orderType;
    }

    public static CommentRateFetcher create(String tagetId, String targetType, String orderType) {
        return new CommentRateFetcher(tagetId, targetType, orderType);
    }

    public Action setListener(CommentRateListener listener) {
        if (listener == null) {
            this.listener = CommentRateListener.EMPTY;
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
        listener.onStartFetchCommentRateList(1);
        loadNextPage();
    }

    public void loadNextPage() {
        if (!loading && hasMore) {
            loading = true;
            listener.onStartFetchCommentRateList(page);
            mRequestHandle = CommentRateListRequest2.create(orderType,
                    targetId, targetType, page).build(new CommentRateCallback(this));
        }
    }

    @Override
    public Action setDelegate(Releasable delegate) {
        // The cast throws ClassCastException for any delegate that is not a CommentRateListener. A
        // null delegate passes the cast and becomes EMPTY.
        return setListener((CommentRateListener) delegate);
    }
}
