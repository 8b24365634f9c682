/*
 * Finishes the secure flow: the server reply is stripped of backslashes and its outer characters,
 * then parsed as JSON. Code 1 reports the order number as a result; any other code, a parse error,
 * a null reply or a failure reports an error.
 */
package co.jaldera.alipay;

import co.jaldera.base.net.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class SecureResultCallback extends HttpCallback {
    final SecureSignCallback outer;

    private final String orderNo;

    SecureResultCallback(SecureSignCallback secureSignCallback, String orderNo2) {
        this.outer = secureSignCallback;
        this.orderNo = orderNo2;
    }

    @Override
    public final void onCallback(String data) {
        if (data != null) {
            // A quoted reply such as "{\"code\":1}" loses its backslashes to "{"code":1}", and the
            // substring then drops the outer quotes.
            String data2 = data.replace("\\", "");
            try {
                if (new JSONObject(data2.substring(1, data2.length() - 1)).getInt("code") == 1) {
                    PayContext.listener.onResult(this.orderNo);
                    return;
                } else {
                    PayContext.listener.onError();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                PayContext.listener.onError();
                return;
            }
        } else {
            PayContext.listener.onError();
        }
    }

    @Override
    public final void onFail() {
        PayContext.listener.onError();
    }
}
