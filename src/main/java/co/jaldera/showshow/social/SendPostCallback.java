/*
 * Checks the server's reply to a sent post. Only a failure is reported, as onErrorResult with the
 * message serial given at construction, because success was already announced before sending.
 * Completion is dispatched on every path.
 */
package co.jaldera.showshow.social;

import android.text.TextUtils;

import co.jaldera.base.net.http.HttpCallback;

final class SendPostCallback extends HttpCallback {
    final SendPostTask owner;
    private final int errorCode;

    SendPostCallback(SendPostTask task, int code) {
        this.owner = task;
        this.errorCode = code;
    }

    @Override
    public final void onCallback(String content) {
        if (TextUtils.isEmpty(content) || !SendPostTask.isSendOk(content)) {
            this.owner.listener.onErrorResult(this.errorCode);
        }
        this.owner.dispatchOnExecuteCompleteEvent();
    }

    @Override
    public final void onFail() {
        // isEmpty(null) is true, so a transport failure always reports the error.
        if (TextUtils.isEmpty(null) || !SendPostTask.isSendOk(null)) {
            this.owner.listener.onErrorResult(this.errorCode);
        }
        this.owner.dispatchOnExecuteCompleteEvent();
    }
}
