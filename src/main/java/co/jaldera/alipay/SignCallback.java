/*
 * Handles the reply to the AliPay data request. After backslashes and the outer characters are
 * removed, code 1 with its orderid triggers a configuration request, whose reply OrderCallback2
 * turns into PayConfig settings. Any other code, a parse error, a null reply or a failure reports
 * an error.
 */
package co.jaldera.alipay;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.order.AlipayConfRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class SignCallback extends HttpCallback {
    final AliPayTask outer;

    private final String outTradeNo;

    SignCallback(AliPayTask aliPayTask, String out_trade_no) {
        this.outer = aliPayTask;
        this.outTradeNo = out_trade_no;
    }

    @Override
    public final void onCallback(String resp) {
        if (resp != null) {
            String resp2 = resp.replace("\\", "");
            try {
                JSONObject jSONObject = new JSONObject(resp2.substring(1, resp2.length() - 1));
                if (1 == jSONObject.getInt("code")) {
                    // This orderid, not the trade number, is what OrderCallback2 passes to
                    // parseConfig.
                    String orderId = jSONObject.getString("orderid");
                    new AlipayConfRequest().send(new OrderCallback2(this.outer, this.outTradeNo, orderId));
                    return;
                }
                PayContext.listener.onError();
                return;
            } catch (JSONException e) {
                // Execution falls through to the onError below, so a malformed reply still ends
                // the flow.
                e.printStackTrace();
            }
        }
        PayContext.listener.onError();
    }

    @Override
    public final void onFail() {
        PayContext.listener.onError();
    }
}
