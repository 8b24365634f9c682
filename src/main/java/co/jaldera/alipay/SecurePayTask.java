/*
 * Starts the secure flow by sending a prepay request for the partner id and amount;
 * SecureSignCallback reads config, channel and payType from this task to build the next request.
 */
package co.jaldera.alipay;

import android.content.Context;

import co.jaldera.order.AlipayPrepayRequest;

final class SecurePayTask extends HandlerHolder implements PayStarter {
    private final Context context;

    final MerchantInfo config;

    final PayRequest channel;

    /**
     * Not final, so the data request uses whatever pay type is set when the prepay reply arrives.
     */
    PayType payType;

    SecurePayTask(Context context2, MerchantInfo config2, PayRequest channel2, PayType payType2) {
        this.context = context2;
        this.config = config2;
        this.channel = channel2;
        this.payType = payType2;
    }

    @Override
    public final void start() {
        AlipayPrepayRequest.create(this.config.partnerId, this.channel.amount, PayContext.getCacheMap())
                .send(new SecureSignCallback(this));
    }
}
