/*
 * Turns the LDYX prepay reply into a data request. It extracts the order id, encodes the channel
 * JSON built with PayType.LDYX, and sends it with an OrderCallback; with no order id it reports an
 * error instead.
 */
package co.jaldera.alipay;

import android.text.TextUtils;

import co.jaldera.base.common.util.Codec;
import co.jaldera.order.AlipayDataRequest;
import co.jaldera.order.AlipayPrepayRequest;

final class LdyxSignRunnable implements Runnable {
    final LdyxSignCallback outer;

    private final String rawResponse;

    LdyxSignRunnable(LdyxSignCallback ldyxSignCallback, String data) {
        this.outer = ldyxSignCallback;
        this.rawResponse = data;
    }

    @Override
    public final void run() {
        String out_trade_no = AlipayPrepayRequest.parseOrderId(this.rawResponse);
        if (!TextUtils.isEmpty(out_trade_no)) {
            String data2 = this.outer.outer.channel.toJson(out_trade_no, this.outer.outer.config, PayType.LDYX);
            // getBytes without arguments uses the platform default charset before Codec.encode.
            AlipayDataRequest.create(new String(Codec.encode(data2.getBytes())),
                    PayContext.getCacheMap())
                    .send(new OrderCallback(this, out_trade_no));
            return;
        }
        PayContext.listener.onError();
    }
}
