/*
 * Sends trend page requests and keeps the last parsed or merged list in cachedItems for the
 * response callback to use.
 */
package co.jaldera.showshow.web.showhome;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.PageRequest;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowHomeLoader {
    final ShowHomeCallback callback;
    LinkedList cachedItems;

    ShowHomeLoader(ShowHomeCallback callback) {
        this.cachedItems = null;
        this.callback = callback;
    }

    /**
     * Returns true only when the JSON has a "code" equal to 1: {"code":1} is true, {"code":0} is
     * false, and text that is not a JSON object is false after its stack trace is printed.
     */
    static boolean isSuccess(String json) {
        boolean bool = false;
        try {
            JSONObject mJsonObject = new JSONObject(json);
            if (mJsonObject.has("code"))
                bool = (mJsonObject.getInt("code") == 1);
        } catch (JSONException mException) {
            mException.printStackTrace();
        }
        return bool;
    }

    public final void requestPage(long lastId, int mode, boolean visible, LinkedList items) {
        // The loading state is reported before the network check, so an offline request still
        // posts showLoading before its "neterror" status.
        callback.showLoading(visible);

        if (DeviceInfo.getInstance().isNetworkConnected()) {
            PageRequest mPageRequset = new PageRequest(lastId, mode);
            mPageRequset.build(new ShowHomeLoadCallback(this, items, mode));
        } else {
            callback.showStatus("neterror");
        }
    }
}
