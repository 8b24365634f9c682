/*
 * Handles the server reply for one uploaded image and drives the upload loop one image at a time.
 * On success it stores the path's URL in the task's shared ReplyPostUploadState, then either
 * passes the full map on or asks the task to upload the next queued path.
 */
package co.jaldera.showshow.social;

import cn.seltavex.framework.callback.ObjectCallback;
import cn.seltavex.framework.callback.ResultCallback;

import java.util.HashMap;
import java.util.Queue;

final class ImageUploadResultListener implements ResultCallback {
    final SubmitReplyPostTask owner;
    private final ObjectCallback callback;
    private final String path;
    private final Queue<String> pending;

    ImageUploadResultListener(SubmitReplyPostTask task, ObjectCallback callback2, String path2, Queue<String> pending2) {
        this.owner = task;
        this.callback = callback2;
        this.path = path2;
        this.pending = pending2;
    }

    @Override
    public final void onReceiveResult(boolean result, String content) {
        if (result) {
            ReplyPostUploadState state = this.owner.uploadState;
            String parseUploadUrl = ReplyPostUploadState.parseUploadUrl(content);
            // These counts are shared with uploadNext and the progress listener. Example: with
            // totalCount 3, the third success makes doneCount 3, and 3 >= 3 fires the final
            // callback.
            state.doneCount++;
            state.uploadedUrls.put(this.path, parseUploadUrl);
            if (state.doneCount >= state.totalCount) {
                this.callback.onReceiveResult(true, this.owner.uploadState.uploadedUrls);
                return;
            } else {
                this.owner.uploadNext(this.pending, this.callback);
                return;
            }
        }
        // One failed image ends the loop: the remaining paths stay queued and the callback gets
        // false with an empty map.
        this.callback.onReceiveResult(false, new HashMap());
    }
}
