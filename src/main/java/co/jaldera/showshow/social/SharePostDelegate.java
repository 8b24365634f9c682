/*
 * Listener for sharing a post: a failure with no details, or a success with the decoded share link
 * and title.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface SharePostDelegate extends TaskMarker {
    public static final SharePostDelegate noOp = new NoOpSharePostDelegate();

    void onFailSharePost();

    void onSuccessSharePost(String str, String str2);
}
