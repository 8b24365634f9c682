/*
 * Empty bodies for all four SendPostDelegate callbacks; SendPostTask falls back to the shared
 * SendPostDelegate.noOp when given no listener.
 */
package co.jaldera.showshow.social;

import co.jaldera.showshow.model.message.UserNotice;

final class NoOpSendPostDelegate implements SendPostDelegate {
    NoOpSendPostDelegate() {
    }

    @Override
    public final void onSendContentEmpty() {
    }

    @Override
    public final void onSendError(String str) {
    }

    @Override
    public final void onSuccessSend(UserNotice userNotice) {
    }

    @Override
    public final void onErrorResult(int i) {
    }
}
