/*
 * Receives prepaid card pay events. Start and error become toasts. A result opens the pay result
 * page with the type code given at construction, then finishes every open pay page.
 */
package co.jaldera.showshow.pay;

import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayListener;

/**
 * PayListener callback that routes prepaid card payment results to ActPayResult.
 * Closes all detail-page activities on success.
 */
final class CardPayCallback implements PayListener {
    final PayController owner;
    private final int payType;
    private final float amount;
    private final MerchantInfo request;

    CardPayCallback(PayController owner, int payType, float amount, MerchantInfo request) {
        this.owner = owner;
        this.payType = payType;
        this.amount = amount;
        this.request = request;
    }

    @Override
    public final void onStart() {
        owner.activity.showToast("开始交易...");
    }

    @Override
    public final void onResult(String message) {
        // Unlike the other result callbacks, the type code here is not fixed. It comes from the
        // constructor, so the caller chooses the code the result page receives.
        ActPayResult.start(owner.activity, message, payType, amount, request.partnerId);
        PayController.closePayPages();
    }

    @Override
    public final void onError() {
        owner.activity.showToast("交易失败");
    }
}
