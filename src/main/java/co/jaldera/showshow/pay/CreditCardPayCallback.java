/*
 * Receives credit-card pay events. Start and error become toasts. A result opens the pay result
 * page with type code 6 and finishes the open pay pages.
 */
package co.jaldera.showshow.pay;

import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayListener;

/**
 * PayListener callback that routes credit-card payment results to ActPayResult
 * and closes all detail activities.
 */
final class CreditCardPayCallback implements PayListener {
    final PayController owner;
    private final float amount;
    private final MerchantInfo request;

    CreditCardPayCallback(PayController owner, float amount, MerchantInfo request) {
        this.owner = owner;
        this.amount = amount;
        this.request = request;
    }

    @Override
    public final void onStart() {
        owner.activity.showToast("开始交易...");
    }

    @Override
    public final void onResult(String message) {
        ActPayResult.start(owner.activity, message, 6, amount, request.partnerId);
        // Runs for every result message, not only successful ones, because the message is passed
        // on without being checked.
        PayController.closePayPages();
    }

    @Override
    public final void onError() {
        owner.activity.showToast("交易失败");
    }
}
