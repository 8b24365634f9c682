/*
 * Forwards the bind status reply to the view of the task's controller after escaping its quotes.
 */
package co.jaldera.showshow.pay;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;

/**
 * HTTP callback that processes the user info response and notifies the callback.
 */
final class UserInfoCallback extends HttpCallback {
    final UserInfoTask task;

    UserInfoCallback(UserInfoTask task) {
        this.task = task;
    }

    @Override
    public final void onCallback(String response) {
        response = QuoteEscaper.escapeQuotes(response);
        task.owner.callback.showSuccess(response);
    }

    @Override
    public final void onFail() {
        // A failed request is also reported through showSuccess, not showError, carrying whatever
        // escapeQuotes returns for null.
        String dummy = null;
        dummy = QuoteEscaper.escapeQuotes(dummy);
        task.owner.callback.showSuccess(dummy);
    }
}
