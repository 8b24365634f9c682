/*
 * Handles the create-order reply from PayController.requestOrder. Quotes are escaped before
 * parsing, and code 1 is reported as success with the fixed tag sendsms.
 */
package co.jaldera.showshow.pay;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;

/**
 * Parses SMS response JSON.
 */
final class SendSmsCallback extends HttpCallback {
    final PayController owner;

    SendSmsCallback(PayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallback(String response) {
        response = QuoteEscaper.escapeQuotes(response);
        try {
            JSONObject root = new JSONObject(response);
            // Any other code, or unparsable text, is only logged, so the view gets no callback in
            // that case.
            if (root.has("code") && root.getInt("code") == 1) {
                owner.callback.showSuccess("sendsms");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onFail() {
        owner.callback.showError("无网络连接！");
    }
}
