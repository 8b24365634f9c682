package co.jaldera.showshow.pay;

/**
 * Runnable that delegates to finishWithSuccess().
 */
final class PayFinishRunnable implements Runnable {
    final ActPayResult activity;

    PayFinishRunnable(ActPayResult activity) {
        this.activity = activity;
    }

    /**
     * Lets finishWithSuccess be posted to a Handler or run later as a Runnable.
     */
    @Override
    public final void run() {
        activity.finishWithSuccess();
    }
}
