/*
 * Opens the charge dialog over the bid dialog's activity; BidCallback has already closed the bid
 * dialog before posting this.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;

import co.jaldera.showshow.global.ChargeDialogHelper;

final class RechargeRunnable implements Runnable {
    final BidCallback callback;

    RechargeRunnable(BidCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ChargeDialogHelper.showChargeDialog((Activity)callback.dialog.activityRef.get(), "");
    }
}
