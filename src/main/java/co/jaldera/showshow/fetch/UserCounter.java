/*
 * Lazily created holder of the user's download, resource and comment counts. The first getInstance
 * call creates it and starts both count requests, whose callbacks fill the fields and notify every
 * CountListener in listeners; later calls return the same instance without refetching.
 */
package co.jaldera.showshow.fetch;

import android.util.Log;

import co.jaldera.showshow.category2.CommentCountRequest;
import co.jaldera.showshow.category2.MyDownloadCountRequest;

import java.util.HashSet;

public final class UserCounter {

    public static UserCounter INSTANCE;

    public int downloadCount = 0;

    public int resourceCount = 0;

    int commentCount = 0;

    public final HashSet listeners = new HashSet<CountListener>();

    private UserCounter() {
    }

    public static UserCounter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserCounter();
            INSTANCE.fetchDownloadCount();
            INSTANCE.fetchCommentCount();
        }
        return INSTANCE;
    }

    public final void fetchDownloadCount() {
        Log.i("devtag", "fetchDownloadCount");
        new MyDownloadCountRequest().build(new DownloadCountCallback(this));
    }

    public final void fetchCommentCount() {
        new CommentCountRequest().build(new CommentCountCallback(this));
    }
}
