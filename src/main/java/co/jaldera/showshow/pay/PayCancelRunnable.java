package co.jaldera.showshow.pay;

/**
 * Runnable that delegates to finishWithCancel().
 */
final class PayCancelRunnable implements Runnable {
    final ActPayResult activity;

    PayCancelRunnable(ActPayResult activity) {
        this.activity = activity;
    }

    /**
     * Lets finishWithCancel be posted to a Handler or run later as a Runnable.
     */
    @Override
    public final void run() {
        activity.finishWithCancel();
    }
}
