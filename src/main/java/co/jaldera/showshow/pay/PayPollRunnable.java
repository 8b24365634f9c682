package co.jaldera.showshow.pay;

/**
 * Runnable that polls payment status every second until the activity marks the payment as done.
 */
final class PayPollRunnable implements Runnable {
    final ActPayResult activity;

    PayPollRunnable(ActPayResult activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Once paid is true nothing is posted again, and that ends the polling loop.
        if (!activity.paid) {
            if (activity.pollCount == 0) {
                activity.presenter.queryRecharge(activity.getOrderId(), false);
            } else {
                ActPayResult.sendStatusMessage(activity, activity.pollCount);
            }
            activity.pollCount++;
            // Wraps at 4, so the counts run 0,1,2,3,0: one queryRecharge in every four ticks; the
            // others add a dot to the processing text.
            if (activity.pollCount == 4) {
                activity.pollCount = 0;
            }
            // The next tick is scheduled one second later through activity.pollTask on
            // timeoutHandler.
            activity.timeoutHandler.postDelayed(activity.pollTask, 1000L);
        }
    }
}
