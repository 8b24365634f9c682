package co.jaldera.showshow.pay;

/**
 * Forwards the fetched WeChat pay config to the UI thread, or reports the failure.
 */
final class PayResultDispatcher implements PayResultListener {
    final PayController owner;
    private final float amount;
    private final String description;

    PayResultDispatcher(PayController owner, float amount, String description) {
        this.owner = owner;
        this.amount = amount;
        this.description = description;
    }

    /**
     * Unlike onSuccess, this does not switch to the UI thread.
     */
    @Override
    public final void onFailure() {
        owner.activity.showToast("交易失败");
    }

    /**
     * May be called off the UI thread, so the payment is started through runOnUiThread.
     */
    @Override
    public final void onSuccess(String response) {
        owner.activity.runOnUiThread(new WechatPaymentRunnable(this, response, amount, description));
    }
}
