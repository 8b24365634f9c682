/*
 * Handles the configuration reply of the AliPay flow. When parseConfig accepts the response,
 * stored under orderId, InstalledCheckTask is posted to the task's main-looper handler; otherwise
 * the dialog is dismissed and an error is reported.
 */
package co.jaldera.alipay;

import android.os.Handler;

import co.jaldera.base.net.http.HttpCallback;

final class OrderCallback2 extends HttpCallback {
    final AliPayTask outer;

    private final String orderId;

    private final String outTradeNo;

    OrderCallback2(AliPayTask aliPayTask, String out_trade_no, String orderId2) {
        this.outer = aliPayTask;
        this.outTradeNo = out_trade_no;
        this.orderId = orderId2;
    }

    @Override
    public final void onCallback(String data) {
        if (AliPayTask.parseConfig(this.orderId, data)) {
            InstalledCheckTask installedCheckTask = new InstalledCheckTask(this.outer, this.outTradeNo);
            // The handler is created lazily and kept on the task, so later callbacks reuse it;
            // with no appContext nothing is posted and the listener is not called.
            if (PayContext.appContext != null && this.outer.handler == null) {
                this.outer.handler = new Handler(PayContext.appContext.getMainLooper());
            }
            if (this.outer.handler != null) {
                this.outer.handler.post(installedCheckTask);
                return;
            }
            return;
        }
        this.outer.dismissDialog();
        PayContext.listener.onError();
    }

    @Override
    public final void onFail() {
        // parseConfig returns false for null because TextUtils.isEmpty(null) is true, so a failure
        // always ends in dismissDialog and onError.
        if (AliPayTask.parseConfig(this.orderId, null)) {
            InstalledCheckTask installedCheckTask = new InstalledCheckTask(this.outer, this.outTradeNo);
            if (PayContext.appContext != null && this.outer.handler == null) {
                this.outer.handler = new Handler(PayContext.appContext.getMainLooper());
            }
            if (this.outer.handler != null) {
                this.outer.handler.post(installedCheckTask);
                return;
            }
            return;
        }
        this.outer.dismissDialog();
        PayContext.listener.onError();
    }
}
