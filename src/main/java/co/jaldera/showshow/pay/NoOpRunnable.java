package co.jaldera.showshow.pay;

/**
 * Runnable that does nothing.
 */
final class NoOpRunnable implements Runnable {
    final ActPayResult activity;

    NoOpRunnable(ActPayResult activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; the activity reference is held but never read.
     */
    @Override
    public final void run() {
        // intentionally empty
    }
}
