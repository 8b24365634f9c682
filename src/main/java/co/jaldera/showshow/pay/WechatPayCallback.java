/*
 * Handles WeChat pay events with toasts only. Unlike the Alipay and card callbacks, a result
 * neither opens the result page nor closes the pay pages.
 */
package co.jaldera.showshow.pay;

import co.jaldera.alipay.PayListener;

/**
 * Simple PayListener that shows toast messages for each payment status event.
 */
final class WechatPayCallback implements PayListener {
    final PayController owner;

    WechatPayCallback(PayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        owner.activity.showToast("开始交易...");
    }

    @Override
    public final void onResult(String message) {
        owner.activity.showToast("交易成功");
    }

    @Override
    public final void onError() {
        owner.activity.showToast("交易失败");
    }
}
