/*
 * Receives game-card pay events. Start and error become toasts. Any result opens the pay result
 * page with type code 7, then closes the pay flow pages.
 */
package co.jaldera.showshow.pay;

import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayListener;

/**
 * PayListener callback that routes game-card payment results to ActPayResult.
 * Closes all detail-page activities on success.
 */
final class GameCardPayCallback implements PayListener {
    final PayController owner;
    private final float amount;
    private final MerchantInfo request;

    GameCardPayCallback(PayController owner, float amount, MerchantInfo request) {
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
        // partnerId comes from the MerchantInfo given at construction, so the result page gets the
        // id the payment was initialised with.
        ActPayResult.start(owner.activity, message, 7, amount, request.partnerId);
        PayController.closePayPages();
    }

    @Override
    public final void onError() {
        owner.activity.showToast("交易失败");
    }
}
