package co.jaldera.alipay;

import co.jaldera.base.net.http.HttpCallback;

/**
 * Moves both outcomes of the LDYX prepay request onto the activity's UI thread: a reply goes to
 * LdyxSignRunnable, and a failure goes to FailureNotifier.
 */
final class LdyxSignCallback extends HttpCallback {
    final LdyxPayTask outer;

    LdyxSignCallback(LdyxPayTask ldyxPayTask) {
        this.outer = ldyxPayTask;
    }

    @Override
    public final void onCallback(String data) {
        this.outer.activity.runOnUiThread(new LdyxSignRunnable(this, data));
    }

    @Override
    public final void onFail() {
        this.outer.activity.runOnUiThread(new FailureNotifier(this));
    }
}
