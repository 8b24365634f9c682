/*
 * Reads the integer "code" from the remove-from-blacklist response and reports the result to the
 * task's listener. Every path, including JSON errors and transport failure, ends in
 * dispatchOnExecuteCompleteEvent.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RemoveBlackListCallback extends HttpCallback {
    final RemoveBlackListTask owner;

    RemoveBlackListCallback(RemoveBlackListTask task) {
        this.owner = task;
    }

    @Override
    public final void onCallback(String content) {
        try {
            int code = new JSONObject(content).getInt("code");
            // Codes 1 and 0 both count as completion, and the code is passed through so the
            // listener can tell them apart. Any other code is a failure with an empty message.
            if (code == 1) {
                this.owner.listener.onCompleteRemoveBlackList(code);
            } else if (code == 0) {
                this.owner.listener.onCompleteRemoveBlackList(code);
            } else {
                this.owner.listener.onFailRemoveBlackList("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.owner.listener.onFailRemoveBlackList("");
        }
        this.owner.dispatchOnExecuteCompleteEvent();
    }

    @Override
    public final void onFail() {
        this.owner.listener.onFailRemoveBlackList("");
        this.owner.dispatchOnExecuteCompleteEvent();
    }
}
