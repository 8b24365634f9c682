/*
 * Validates a post or reply message and sends it. runCore checks the content and the network,
 * records the message locally through MessageManager, and gives the listener that UserNotice as a
 * success before the server is contacted. A later server failure arrives through SendPostCallback
 * as onErrorResult with the notice's serial. Every early exit reports to the listener and
 * dispatches completion itself.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.category2.SendPostRequest;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.feed.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendPostTask extends Action {
    private String content;
    SendPostDelegate listener = SendPostDelegate.noOp;
    /**
     * Filled from the constructor's targetUserId and passed to newOfflineRecord as its third
     * argument.
     */
    private final long postId;
    private final ThreadRef replyTarget;
    private final String userId;

    public SendPostTask(String userId, String content, long targetUserId, ThreadRef replyTarget) {
        this.userId = userId;
        this.content = content;
        this.postId = targetUserId;
        this.replyTarget = replyTarget;
    }

    // Only content without image tags is sent to the server here; content with them fails
    private void sendWithImage(String userId, String content, String replyToId, int messageSerial) {
        if (ImageHelper.getInstance().splitImageTags(content).size() <= 0) {
            String text = ImageHelper.getInstance().convertTagsPlain(content);
            MyApplication context = MyApplication.instance;
            SendPostRef ref = new SendPostRef(this);
            // The serial travels with the callback, so a failed send can be matched to the notice
            // already shown.
            SendPostRequest.create(context, text, userId, replyToId).build(new SendPostCallback(this, messageSerial));
        } else {
            // This path completes the task itself because no request is made, so no callback will
            // run.
            this.listener.onErrorResult(messageSerial);
            dispatchOnExecuteCompleteEvent();
        }
    }

    private static boolean isBlank(String content) {
        return content == null || content.trim().length() == 0;
    }

    /**
     * True only for a JSON object whose code is 1 and that has a "time" key. Null, other codes, a
     * missing key or text that cannot be parsed give false.
     */
    static boolean isSendOk(String content) {
        if (content != null) {
            try {
                JSONObject jsonObj = new JSONObject(content);
                if (jsonObj.has("code") && jsonObj.getInt("code") == 1 && jsonObj.has("time")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public final Action setListener(SendPostDelegate sendPostListener) {
        if (sendPostListener == null) {
            this.listener = SendPostDelegate.noOp;
        } else {
            this.listener = sendPostListener;
        }
        return this;
    }

    @Override
    protected final void runCore() {
        // Blank content is allowed only together with a replyTarget; in that case a default text
        // is filled in below.
        if (isBlank(this.content) && this.replyTarget == null) {
            this.listener.onSendContentEmpty();
            dispatchOnExecuteCompleteEvent();
        } else if (this.content != null && this.content.trim().length() > 400) {
            this.listener.onSendError("\u5b57\u6570\u4e0d\u80fd\u8d85\u8fc7400\u5b57");
            dispatchOnExecuteCompleteEvent();
        } else if (DeviceInfo.getInstance().isNetworkConnected()) {
            if (isBlank(this.content)) {
                // Only blank content that has a replyTarget reaches here, and it is replaced by a
                // fixed default text.
                this.content = "\u4eb2\uff0c\u6211\u5411\u60a8\u63a8\u8350\u4e00\u4e2a\u4f5c\u54c1";
            }
            // Records the message locally before any network send. A null notice means nothing was
            // recorded, and the task ends with an error.
            UserNotice notice = MessageManager.getInstance().newOfflineRecord(this.userId, this.content, this.postId, this.replyTarget == null ? null : this.replyTarget);
            if (notice != null) {
                this.listener.onSuccessSend(notice);
                if (this.replyTarget != null) {
                    // A reply sends the target's threadId as replyToId; a new post sends null.
                    sendWithImage(this.userId, this.content, String.valueOf(this.replyTarget.threadId), notice.getSerial());
                    return;
                } else {
                    sendWithImage(this.userId, this.content, null, notice.getSerial());
                    return;
                }
            }
            this.listener.onSendError("");
            dispatchOnExecuteCompleteEvent();
        } else {
            this.listener.onSendError("");
            dispatchOnExecuteCompleteEvent();
        }
    }

    @Override
    public final Action setDelegate(TaskMarker sendPostListener) {
        return setListener((SendPostDelegate) sendPostListener);
    }
}
