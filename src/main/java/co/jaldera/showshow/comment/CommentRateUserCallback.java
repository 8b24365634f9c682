/*
 * Handles one page response for CommentRateUserFetcher. A code of 1 passes the raw response to the
 * listener, advances page and clears hasMore once page passes totalpage. Any other code reports
 * NODATA. loading is cleared on every path.
 */
package co.jaldera.showshow.comment;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.model.comment.LoadState;
import co.jaldera.showshow.util.json.JsonCountParser;

final class CommentRateUserCallback extends HttpCallback {
    final CommentRateUserFetcher fetcher;

    CommentRateUserCallback(CommentRateUserFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onCallback(String response) {
        int code = JsonCountParser.parseCount(response, "code");
        if (code == 1) {
            fetcher.listener.onFinishFetchCommentRateUserList(response, fetcher.page);
            fetcher.page++;
            int totalpage = JsonCountParser.parseCount(response, "totalpage");
            // Example: with totalpage 2 and page 2 just fetched, page becomes 3, and 2 < 3 sets
            // hasMore to false.
            if (totalpage < fetcher.page) {
                fetcher.hasMore = false;
            }
        } else {
            fetcher.listener.onFailFetchCommentRateUserList(LoadState.NODATA);
        }
        fetcher.loading = false;
    }

    @Override
    public void onFail() {
        fetcher.listener.onFailFetchCommentRateUserList(LoadState.NOREQUEST);
        fetcher.loading = false;
    }
}
