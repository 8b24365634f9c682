/*
 * Upload bookkeeping for one task, shared by the task, the per-image result listener and the
 * progress listener: a total, a done count, and a map from local image path to uploaded URL.
 */
package co.jaldera.showshow.social;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplyPostUploadState {
    int doneCount;
    final SubmitReplyPostTask owner;
    final HashMap<String, String> uploadedUrls;
    int totalCount;

    ReplyPostUploadState(SubmitReplyPostTask task) {
        this.uploadedUrls = new HashMap();
        this.totalCount = 0;
        this.doneCount = 0;
        this.owner = task;
    }

    /**
     * Returns "-1" when content is null or cannot be parsed.
     */
    static String parseUploadUrl(String content) {
        if (content == null) {
            return "-1";
        }
        try {
            return new JSONObject(content).getString("");
        } catch (JSONException e) {
            return "-1";
        }
    }
}
