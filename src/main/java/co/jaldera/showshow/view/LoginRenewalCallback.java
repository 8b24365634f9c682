/*
 * HTTP callback for a login renewal request: when the response body parses as a JSON object that
 * contains an "auth" key, the receiver's onAuthRenewed is called.
 */
package co.jaldera.showshow.view;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;

final class LoginRenewalCallback extends HttpCallback {
    final LoginRenewalReceiver receiver;

    LoginRenewalCallback(LoginRenewalReceiver loginrenewalreceiver) {
        receiver = loginrenewalreceiver;
    }

    @Override
	public final void onCallback(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            if (obj.has("auth")) {
                receiver.onAuthRenewed();
            }
        } catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
	public final void onFail() {
    }
}
