/*
 * Starts the LDYX flow by sending a prepay request for the partner id and amount; LdyxSignCallback
 * carries the reply onward using this task's activity, config and channel.
 */
package co.jaldera.alipay;

import android.app.Activity;
import android.os.Handler;

import co.jaldera.order.AlipayPrepayRequest;

final class LdyxPayTask extends HandlerHolder implements PayStarter {
    final Activity activity;

    final MerchantInfo config;

    final PayRequest channel;

    Handler handler3 = new Handler();

    private final PayType payType;

    public LdyxPayTask(Activity activity2, MerchantInfo config2, PayRequest channel2, PayType payType2) {
        this.activity = activity2;
        this.config = config2;
        this.channel = channel2;
        this.payType = payType2;
    }

    @Override
    public final void start() {
        AlipayPrepayRequest.create(this.config.partnerId, this.channel.amount, PayContext.getCacheMap())
                .send(new LdyxSignCallback(this));
    }
}
