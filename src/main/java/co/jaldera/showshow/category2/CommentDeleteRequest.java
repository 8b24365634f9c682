/*
 * Requests deletion of one comment on a resource. create wraps the resource id and comment id, and
 * build sends them as resid and commentid in a GET. getRequestUrl yields the equivalent full
 * address. When the user is not logged in, onNoLogin sends the request unchanged.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

public final class CommentDeleteRequest extends ApiRequest implements ApiRequest2 {

    private final String resId;
    private final String commentId;

    private CommentDeleteRequest(String resId, String commentId) {
        this.resId = resId;
        this.commentId = commentId;
    }

    public static CommentDeleteRequest create(String resId, String commentId) {
        return new CommentDeleteRequest(resId, commentId);
    }

    @Override
    public void onNoLogin(HttpCallback callback) {
        build(callback);
    }

    @Override
    public RequestHandle build(HttpCallback callback) {
        String url = "http://sns.wallhub.example/comment/delete";
        // Uses getBaseParams(true), as the other delete requests do. The same parameters are
        // repeated in getRequestUrl, so an added or renamed key must be changed in both places.
        RequestParams params = getBaseParams(true);
        params.put("resid", resId);
        params.put("commentid", commentId);

        return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
    }

    public String getRequestUrl() {
        String url = "http://sns.wallhub.example/comment/delete";
        RequestParams params = getBaseParams(true);
        params.put("resid", resId);
        params.put("commentid", commentId);
        return combineUrl(url, params);
    }

}
