package co.jaldera.showshow.pay;

/**
 * Empty holder object passed to PayFetchRunnable.
 */
final class PayLockHolder {
    /**
     * Holds no state; PayFetchRunnable only keeps a reference to it.
     */
    public PayLockHolder() {
    }
}
