/*
 * Loads the comment list for userId page by page through MyCommentListRequest. MyCommentCallback
 * advances page and clears loading. There is no hasMore flag: running out of pages reaches the
 * listener as NOMOREDATA, and loadNextPage requests again whenever nothing is loading. The network
 * state is checked before each request.
 */
package co.jaldera.showshow.comment;

import android.content.Context;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.showshow.category2.MyCommentListRequest;
import co.jaldera.showshow.model.comment.LoadState;

public final class MyCommentFetcher extends RequestAction {

    private final String userId;
    private final Context context;

    int page = 1;
    boolean loading = false;

    MyCommentListener listener = MyCommentListener.EMPTY;

    public MyCommentFetcher(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public Action setListener(MyCommentListener listener) {
        if (listener == null) {
            this.listener = MyCommentListener.EMPTY;
        } else {
            this.listener = listener;
        }
        return this;
    }

    public void refresh() {
        cancelHistoryRequest();
        loading = false;
        listener.onStartFetchMyComment();
        page = 1;
        loadNextPage();
    }

    /**
     * The check-and-set on loading turns overlapping calls into no-ops. It stays set until the
     * callback or the offline branch clears it.
     */
    public void loadNextPage() {
        if (loading) {
            return;
        } else {
            loading = true;
        }
        if (page != 1) {
            // Pages after the first report FETCHMOREDATA through the failure callback before the
            // request is sent.
            listener.onFailFetchMyComment(LoadState.FETCHMOREDATA);
        }
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            mRequestHandle = new MyCommentListRequest(userId, page).
                    build(new MyCommentCallback(this));
        } else {
            listener.onFailFetchMyComment(LoadState.NOINTERNET);
            loading = false;
        }
    }

    @Override
    public Action setDelegate(Releasable delegate) {
        return setListener((MyCommentListener) delegate);
    }
}
