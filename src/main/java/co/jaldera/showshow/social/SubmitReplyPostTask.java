/*
 * Submits a reply to a target, uploading any images first. runCore checks the length, then asks
 * ImageHelper for the image tags in the content; with none, the plain text is sent at once and
 * ReplyPostCallback finishes. With images, the paths are uploaded one at a time through uploadNext
 * and ImageUploadResultListener, which share counts and URLs in uploadState. ImageUploadCallback
 * then submits the text with the tags replaced, and UploadReplyCallback finishes. The static
 * parsers read the submit response for both callbacks.
 */
package co.jaldera.showshow.social;

import cn.seltavex.framework.callback.ObjectCallback;
import cn.seltavex.framework.callback.ResultCallback;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.AttachUploadRequest;
import co.jaldera.showshow.category2.SubmitReplyPostRequest;
import co.jaldera.showshow.util.attach.ImageHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitReplyPostTask extends BaseAction {
    final String content;
    ReplyPostDelegate listener = ReplyPostDelegate.noOp;
    final String targetId;
    /**
     * Created once per task and reset by runCore before each upload run; the listeners read and
     * update it through this field.
     */
    final ReplyPostUploadState uploadState = new ReplyPostUploadState(this);

    public SubmitReplyPostTask(String targetId, String content) {
        this.targetId = targetId;
        this.content = content;
    }

    /**
     * True only for JSON with code 1; null or text that cannot be parsed gives false.
     */
    static boolean isSuccess(String content) {
        if (content != null) {
            try {
                JSONObject jsonObj = new JSONObject(content);
                if (jsonObj.has("code") && jsonObj.getInt("code") == 1) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the URL-decoded "msg" value. When content is null, cannot be parsed or lacks "msg",
     * it returns the common_task_failed_hint string, so callers always get text.
     */
    static String parseErrorMessage(String content) {
        String errorMessage = null;
        if (content != null) {
            try {
                errorMessage = URLDecoder.decode(new JSONObject(content).getString("msg"));
            } catch (JSONException e) {
                errorMessage = ContextHolder.appContext.getString(R.string.common_task_failed_hint);
            }
        }
        if (errorMessage == null) {
            errorMessage = ContextHolder.appContext.getString(R.string.common_task_failed_hint);
        }
        return errorMessage;
    }

    /**
     * Returns null when parsing fails, and both submit callbacks treat that as a failed submit.
     */
    static String parseResultUrl(String content) {
        try {
            return new JSONObject(content).getString("");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * True only when rewardCode is 1; coin, charm and level are read only after this check.
     */
    static boolean hasReward(String content) {
        if (content != null) {
            try {
                JSONObject jsonObj = new JSONObject(content);
                if (jsonObj.has("rewardCode") && jsonObj.getInt("rewardCode") == 1) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reads rewardResult.coin and returns 0 on any parse failure; parseCharm below works the same
     * way for charm.
     */
    static int parseCoin(String content) {
        if (content != null) {
            try {
                return new JSONObject(content).getJSONObject("rewardResult").getInt("coin");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    static int parseCharm(String content) {
        if (content != null) {
            try {
                return new JSONObject(content).getJSONObject("rewardResult").getInt("charm");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * True only when rewardResult has levelUp equal to 1; a missing levelUp key gives false
     * without an exception.
     */
    static boolean isLevelUp(String content) {
        if (content != null) {
            try {
                JSONObject jsonObj = new JSONObject(content).getJSONObject("rewardResult");
                if (jsonObj.has("levelUp")) {
                    return jsonObj.getInt("levelUp") == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Checks isLevelUp again, so it returns 0 unless levelUp is 1, even when called directly.
     */
    static int parseLevel(String content) {
        if (isLevelUp(content)) {
            try {
                return new JSONObject(content).getJSONObject("rewardResult").getInt("level");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public final Action setListener(ReplyPostDelegate replyPostListener) {
        if (replyPostListener == null) {
            this.listener = ReplyPostDelegate.noOp;
        } else {
            this.listener = replyPostListener;
        }
        return this;
    }

    /**
     * Starts the upload of the head of the queue and returns. ImageUploadResultListener makes the
     * next call after this image succeeds, so images go one at a time in queue order; an empty
     * queue does nothing. Example: with 3 images and 1 done, the start event reports (3, 2).
     */
    final void uploadNext(Queue<String> images, ObjectCallback callback) {
        if (images.peek() != null) {
            this.listener.onStartUploadImage(this.uploadState.totalCount, this.uploadState.doneCount + 1);
            // poll removes the path that the result listener will store the URL under.
            String path = images.poll();
            ResultCallback resultCallback = new ImageUploadResultListener(this, callback, path, images);
            AttachUploadRequest.create(path).upload(new ReplyUploadProgressListener(this), resultCallback);
        }
    }

    @Override
    protected final void runCore() {
        this.listener.onStartSubmitReplyPost();
        // Error code 0 is for empty or blank content and code 1 for more than 1000 trimmed
        // characters; both complete the task at once with a null message.
        if (this.content == null || this.content.trim().length() == 0) {
            this.listener.onFailSubmitReplyPost(0, null);
            dispatchOnExecuteCompleteEvent();
        } else if (this.content.trim().length() > 1000) {
            this.listener.onFailSubmitReplyPost(1, null);
            dispatchOnExecuteCompleteEvent();
        } else {
            ImageHelper uploadQueue = ImageHelper.getInstance();
            Queue<String> attaches = uploadQueue.splitImageTags(this.content);
            if (attaches.size() <= 0) {
                String result = ImageHelper.getInstance().convertTagsPlain(this.content);
                ReplyPostRef ref = new ReplyPostRef(this);
                SubmitReplyPostRequest.create(this.targetId, result).build(new ReplyPostCallback(this));
                return;
            }
            ObjectCallback uploadCallback = new ImageUploadCallback(this, uploadQueue);
            if (attaches.size() <= 0) {
                uploadCallback.onReceiveResult(true, new HashMap<>());
                return;
            }
            ReplyPostUploadState state = this.uploadState;
            int size = attaches.size();
            // Reset before the first upload so that counts and URLs from an earlier run do not
            // carry over. doneCount must start at 0 for the totalCount check to fire after the
            // last image.
            state.doneCount = 0;
            state.totalCount = size;
            state.uploadedUrls.clear();
            uploadNext(attaches, uploadCallback);
        }
    }

    @Override
    public final Action setDelegate(TaskMarker replyPostListener) {
        return setListener((ReplyPostDelegate) replyPostListener);
    }
}
