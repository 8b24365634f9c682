/*
 * Turns the one-key card list reply into a view update. A reply whose code field is 1 is handed
 * over whole; anything else shows one network error message.
 */
package co.jaldera.showshow.pay;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;

/**
 * Callback for card list requests.
 */
final class CardListCallback extends HttpCallback {
    final PayController owner;

    CardListCallback(PayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallback(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing code, any other code, a non-numeric code (JSONException) or unparsable
            // text all end in the same error as a failed request.
            if (!jsonObject.has("code") || jsonObject.getInt("code") != 1) {
                owner.callback.showError("网络故障，请重新获取数据");
            } else {
                owner.callback.showSuccess(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.callback.showError("网络故障，请重新获取数据");
        }
    }

    @Override
    public final void onFail() {
        owner.callback.showError("网络故障，请重新获取数据");
    }
}
