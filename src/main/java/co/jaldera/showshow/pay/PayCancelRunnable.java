package co.jaldera.showshow.pay;

/**
 * Shows the page's paid state: posted when the server reports the order paid.
 */
final class PayCancelRunnable implements Runnable {
    final ActPayResult activity;

    PayCancelRunnable(ActPayResult activity) {
        this.activity = activity;
    }

    /**
     * Runs on the UI thread through post.
     */
    @Override
    public final void run() {
        ActPayResult.showPaySuccess(activity);
    }
}
