/*
 * Handles the secure prepay reply. The parsed order id and the channel JSON built from the task's
 * config and payType are encoded and sent as a data request, which SecureResultCallback finishes.
 * An empty order id or a failed request reports an error.
 */
package co.jaldera.alipay;

import android.text.TextUtils;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.common.util.Codec;
import co.jaldera.order.AlipayDataRequest;
import co.jaldera.order.AlipayPrepayRequest;

final class SecureSignCallback extends HttpCallback {
    final SecurePayTask outer;

    SecureSignCallback(SecurePayTask securePayTask) {
        this.outer = securePayTask;
    }

    @Override
    public final void onCallback(String data) {
        String out_trade_no = AlipayPrepayRequest.parseOrderId(data);
        if (!TextUtils.isEmpty(out_trade_no)) {
            String data2 = this.outer.channel.toJson(out_trade_no, this.outer.config, this.outer.payType);
            AlipayDataRequest.create(new String(Codec.encode(data2.getBytes())),
                    PayContext.getCacheMap())
                    .send(new SecureResultCallback(this, out_trade_no));
            return;
        }
        PayContext.listener.onError();
    }

    @Override
    public final void onFail() {
        PayContext.listener.onError();
    }
}
