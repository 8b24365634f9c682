package co.jaldera.alipay;

/**
 * Ends the AliPay flow: every progress value dismisses the task's dialog, then 2 reports the
 * stored order number as a result and any other value reports an error.
 */
final class PayHandlerListener implements ProgressListener {
    final PayHandler handler;

    private final String orderNo;

    PayHandlerListener(PayHandler payHandler, String orderNo2) {
        this.handler = payHandler;
        this.orderNo = orderNo2;
    }

    @Override
    public final void onProgress(int progress) {
        this.handler.owner.dismissDialog();
        if (progress == 2) {
            PayContext.listener.onResult(this.orderNo);
        } else {
            PayContext.listener.onError();
        }
    }
}
