package co.jaldera.showshow.pay;

/**
 * Shows the page's processing state: posted when the order is still pending.
 */
final class PayFinishRunnable implements Runnable {
    final ActPayResult activity;

    PayFinishRunnable(ActPayResult activity) {
        this.activity = activity;
    }

    /**
     * Runs on the UI thread through post.
     */
    @Override
    public final void run() {
        ActPayResult.showProcessing(activity);
    }
}
