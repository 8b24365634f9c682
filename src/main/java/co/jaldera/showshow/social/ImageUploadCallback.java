/*
 * Receives the outcome of the whole image-upload sequence for a reply post. On success it submits
 * the reply text, with image tags rewritten to the uploaded URLs, through an UploadReplyCallback.
 * On failure it reports to the task's listener and completes the task.
 */
package co.jaldera.showshow.social;

import cn.seltavex.framework.callback.ObjectCallback;

import co.jaldera.showshow.category2.SubmitReplyPostRequest;
import co.jaldera.showshow.util.attach.ImageHelper;

import java.util.HashMap;

final class ImageUploadCallback implements ObjectCallback {
    final SubmitReplyPostTask owner;
    private final ImageHelper uploadQueue;

    ImageUploadCallback(SubmitReplyPostTask task, ImageHelper queue) {
        this.owner = task;
        this.uploadQueue = queue;
    }

    @Override
    public final void onReceiveResult(boolean result, Object obj) {
        // The cast runs before the result check; every shown caller passes a HashMap, an empty one
        // on failure.
        HashMap uploadedUrls = (HashMap) obj;
        if (result) {
            String content = this.uploadQueue.convertTags(this.owner.content, uploadedUrls);
            UploadReplyRef ref = new UploadReplyRef(this);
            SubmitReplyPostRequest.create(this.owner.targetId, content).build(new UploadReplyCallback(this));
            return;
        }
        // Error code 3 with a fixed message. Completion is dispatched here only on failure,
        // because on success UploadReplyCallback completes the task.
        this.owner.listener.onFailSubmitReplyPost(3, "\u4e0a\u4f20\u56fe\u7247\u5931\u8d25");
        this.owner.dispatchOnExecuteCompleteEvent();
    }
}
