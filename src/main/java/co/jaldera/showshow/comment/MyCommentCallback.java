/*
 * Handles one page of comments for MyCommentFetcher. On code 1 it parses each item of the result
 * array into a ResourceDetail. A non-empty list passes the raw response to the listener and
 * advances the fetcher's page. An empty list reports NOMOREDATA after the first page, or NODATA on
 * the first page. Other codes report NOREQUEST, and code -98 first starts an automatic login. The
 * fetcher's loading flag is then cleared.
 */
package co.jaldera.showshow.comment;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.model.comment.LoadState;
import co.jaldera.showshow.model.comment.ResourceDetail;
import co.jaldera.showshow.util.json.JsonCountParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MyCommentCallback extends HttpCallback {
    final MyCommentFetcher fetcher;

    MyCommentCallback(MyCommentFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onCallback(String response) {
        int totalPage = JsonCountParser.parseCount(response, "totalpage");
        int code = JsonCountParser.parseCount(response, "code");
        if (code == 1) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int requestCount = jsonArray.length();
                if (requestCount != 0) {
                    // The parsed details are used only to confirm the page is non-empty. The
                    // listener receives the raw response string, not this list.
                    ArrayList<ResourceDetail> resourceDetails = new ArrayList<ResourceDetail>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        resourceDetails.add(ResourceDetail.fromJson(jsonObj));
                    }
                    if (resourceDetails.size() > 0) {
                        fetcher.listener.onFinishFetchMyComment(response);
                        fetcher.page += 1;
                        // Example: page 3 arrives with a totalPage of 3. page becomes 4 and
                        // NOMOREDATA is reported immediately.
                        if (fetcher.page > totalPage) {
                            fetcher.listener.onFailFetchMyComment(LoadState.NOMOREDATA);
                        }
                    } else {
                        if (fetcher.page > 1) {
                            fetcher.listener.onFailFetchMyComment(LoadState.NOMOREDATA);
                        } else {
                            fetcher.listener.onFailFetchMyComment(LoadState.NODATA);
                        }
                    }
                } else {
                    if (fetcher.page > 1) {
                        fetcher.listener.onFailFetchMyComment(LoadState.NOMOREDATA);
                    } else {
                        fetcher.listener.onFailFetchMyComment(LoadState.NODATA);
                    }
                }
            } catch (JSONException e) {
                // A JSON error, such as a missing result array, is only logged. No listener call
                // is made, but loading is still cleared below.
                e.printStackTrace();
            }
        } else {
            if (code == -98) {
                // For code -98, an automatic login starts before NOREQUEST is reported. The page
                // is not requested again here.
                LoginManager.autoLogin(true);
            }
            fetcher.listener.onFailFetchMyComment(LoadState.NOREQUEST);
        }
        fetcher.loading = false;
    }

    @Override
    public void onFail() {
        fetcher.listener.onFailFetchMyComment(LoadState.NOREQUEST);
        fetcher.loading = false;
    }
}
