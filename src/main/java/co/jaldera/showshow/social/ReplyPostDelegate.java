/*
 * Listener for submitting a reply post: start, per-image upload start and progress, failure with
 * an error code, and success with the result and reward values.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface ReplyPostDelegate extends TaskMarker {
    public static final ReplyPostDelegate noOp = new NoOpReplyPostDelegate();

    void onFailSubmitReplyPost(int i, String str);

    void onStartSubmitReplyPost();

    void onStartUploadImage(int i, int i2);

    void onSuccessSubmitReplyPost(String str, int i, int i2, int i3);

    void onUploadingImage(int i, int i2, int i3);
}
