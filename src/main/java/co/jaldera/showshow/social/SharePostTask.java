/*
 * Requests share details for a post by its string id. runCore checks the network first. Without a
 * network the listener gets onFailSharePost and completion is dispatched at once; otherwise a
 * SharePostRequest is built with a SharePostCallback that finishes the task. The static helpers
 * are what that callback uses to read the response code.
 */
package co.jaldera.showshow.social;

import android.content.Context;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.SharePostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharePostTask extends BaseAction {
    SharePostDelegate listener = SharePostDelegate.noOp;
    private final String postId;

    public SharePostTask(String postId) {
        this.postId = postId;
    }

    /**
     * False for null, for text that cannot be parsed, or when there is no "code" key.
     */
    static boolean hasCode(String str) {
        if (str == null) {
            return false;
        }
        try {
            return new JSONObject(str).has("code");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * True only when "code" is present and equals 1; a parse error is printed and gives false.
     * SharePostCallback calls this only after hasCode has succeeded.
     */
    static boolean isCodeOne(String str) {
        boolean z = false;
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("code") && jsonObject.getInt("code") == 1) {
                z = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return z;
    }

    public final Action setListener(SharePostDelegate sharePostListener) {
        if (sharePostListener == null) {
            this.listener = SharePostDelegate.noOp;
        } else {
            this.listener = sharePostListener;
        }
        return this;
    }

    @Override
    protected final void runCore() {
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            Context context = ContextHolder.appContext;
            String str = this.postId;
            SharePostRef ref = new SharePostRef(this);
            SharePostRequest.create(str).build(new SharePostCallback(this));
        } else {
            this.listener.onFailSharePost();
            dispatchOnExecuteCompleteEvent();
        }
    }

    @Override
    public final Action setDelegate(TaskMarker sharePostListener) {
        return setListener((SharePostDelegate) sharePostListener);
    }
}
