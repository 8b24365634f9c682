/*
 * Adapts the pay config HTTP reply to a PayResultListener. The body goes to onSuccess unchanged
 * and a failed request goes to onFailure.
 */
package co.jaldera.showshow.pay;

import co.jaldera.base.net.http.HttpCallback;

/**
 * HTTP callback for the pay config request.
 */
final class PayConfigCallback extends HttpCallback {
    final PayFetchRunnable task;
    private final PayResultListener callback;

    PayConfigCallback(PayFetchRunnable task, PayResultListener callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void onCallback(String response) {
        // No parsing or code check happens here. WechatPaymentRunnable parses the body later on
        // the UI thread.
        callback.onSuccess(response);
    }

    @Override
    public final void onFail() {
        callback.onFailure();
    }
}
