package co.jaldera.showshow.pay;

import co.jaldera.showshow.category2.PayConfigRequest;

/**
 * Runnable that sends the pay config request to the server in a background thread.
 */
final class PayFetchRunnable implements Runnable {
    final PayLockHolder lock;
    private final PayResultListener callback;

    PayFetchRunnable(PayLockHolder lock, PayResultListener callback) {
        this.lock = lock;
        this.callback = callback;
    }

    /**
     * Runs on the thread started in payWithWechat. The result reaches the listener through
     * PayConfigCallback.
     */
    @Override
    public final void run() {
        PayConfigRequest.create()
                .build(new PayConfigCallback(this, callback));
    }
}
