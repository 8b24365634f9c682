/*
 * Runs on BidDialog's handler after a -98 bid reply: opens the login platform selection, then
 * unblocks the grab button and closes the bid dialog.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;

import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;

final class LoginRedirectRunnable implements Runnable {
    final BidCallback callback;

    LoginRedirectRunnable(BidCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ActLoginPlatformSelection.show((Activity)callback.dialog.activityRef.get(), false);

        callback.dialog.resetGrabButton();
        callback.dialog.dismiss();
    }
}
