/*
 * Handles the AliPay prepay reply. The order id parsed from it and the channel JSON for
 * PayType.AliPay are encoded and sent as a data request, whose reply SignCallback handles. An
 * empty order id reports an error.
 */
package co.jaldera.alipay;

import android.text.TextUtils;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.common.util.Codec;
import co.jaldera.order.AlipayDataRequest;
import co.jaldera.order.AlipayPrepayRequest;

final class PrepayCallback extends HttpCallback {
    final AliPayTask outer;

    PrepayCallback(AliPayTask aliPayTask) {
        this.outer = aliPayTask;
    }

    @Override
    public final void onCallback(String resp) {
        String out_trade_no = AlipayPrepayRequest.parseOrderId(resp);
        if (!TextUtils.isEmpty(out_trade_no)) {
            String data = this.outer.channel.toJson(out_trade_no, this.outer.config, PayType.AliPay);
            AlipayDataRequest.create(new String(Codec.encode(data.getBytes())),
                    PayContext.getCacheMap())
                    .send(new SignCallback(this.outer, out_trade_no));
            return;
        }
        PayContext.listener.onError();
    }

    @Override
    public final void onFail() {
        // On failure the same path runs with a null response, so it continues only if
        // parseOrderId(null) yields a non-empty id; otherwise onError is called.
        String out_trade_no = AlipayPrepayRequest.parseOrderId(null);
        if (!TextUtils.isEmpty(out_trade_no)) {
            String data = this.outer.channel.toJson(out_trade_no, this.outer.config, PayType.AliPay);
            AlipayDataRequest.create(new String(Codec.encode(data.getBytes())),
                    PayContext.getCacheMap())
                    .send(new SignCallback(this.outer, out_trade_no));
            return;
        }
        PayContext.listener.onError();
    }
}
