/*
 * Handles the result of one comment-rate page request by updating the owning CommentRateFetcher's
 * package-visible page, hasMore and loading fields. On success it passes the raw response to the
 * listener, then advances the page and checks the reported totalpage.
 */
package co.jaldera.showshow.comment;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.model.comment.LoadState;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentRateCallback extends HttpCallback {
    final CommentRateFetcher fetcher;

    CommentRateCallback(CommentRateFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onCallback(String response) {
        try {
            // The listener receives the page number before it is incremented, so fetchingPage is
            // the page just loaded.
            fetcher.listener.onFinishFetchCommentRateList(response, fetcher.page);
            fetcher.page++;
            JSONObject jsonOB = new JSONObject(response);
            int totalpage = jsonOB.getInt("totalpage");
            if (totalpage < fetcher.page) {
                fetcher.hasMore = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared on every path, including a JSON error, so loadNextPage can send the next
        // request.
        fetcher.loading = false;
    }

    @Override
    public void onFail() {
        fetcher.listener.onFailFetchCommentRateList(LoadState.NOREQUEST);
        fetcher.loading = false;
    }
}
