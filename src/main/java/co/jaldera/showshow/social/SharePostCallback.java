/*
 * Turns the share request's response into the share link and title for the task's listener, or
 * into a failure, then always dispatches completion.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class SharePostCallback extends HttpCallback {
    final SharePostTask owner;

    SharePostCallback(SharePostTask task) {
        this.owner = task;
    }

    @Override
    public final void onCallback(String content) {
        // hasCode returns false for null or text that cannot be parsed, so isCodeOne only sees
        // valid JSON.
        if (SharePostTask.hasCode(content)) {
            if (SharePostTask.isCodeOne(content)) {
                try {
                    JSONObject dataObj = new JSONObject(content);
                    // Both values are URL-decoded with the platform default charset. If either key
                    // is missing, the JSONException is printed and no listener call is made, but
                    // completion still follows.
                    this.owner.listener.onSuccessSharePost(URLDecoder.decode(dataObj.getString("share")), URLDecoder.decode(dataObj.getString("title")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                this.owner.listener.onFailSharePost();
            }
        } else {
            this.owner.listener.onFailSharePost();
        }
        this.owner.dispatchOnExecuteCompleteEvent();
    }

    @Override
    public final void onFail() {
        this.owner.listener.onFailSharePost();
        this.owner.dispatchOnExecuteCompleteEvent();
    }
}
