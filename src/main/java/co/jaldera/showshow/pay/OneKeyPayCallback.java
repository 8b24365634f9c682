/*
 * Receives one-key pay events. Start and error become toasts. Any result opens the pay result page
 * with type code 5 and then finishes the open pay pages.
 */
package co.jaldera.showshow.pay;

import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayListener;

/**
 * PayListener callback that routes one-key payment results to ActPayResult.
 * Closes all detail-page activities on success.
 */
final class OneKeyPayCallback implements PayListener {
    final PayController owner;
    private final float amount;
    private final MerchantInfo request;

    OneKeyPayCallback(PayController owner, float amount, MerchantInfo request) {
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
        // Code 5 is one of the values PayController.getPayTypeName handles; it resolves to the
        // pay_typename_bank2 string.
        ActPayResult.start(owner.activity, message, 5, amount, request.partnerId);
        PayController.closePayPages();
    }

    @Override
    public final void onError() {
        owner.activity.showToast("交易失败");
    }
}
