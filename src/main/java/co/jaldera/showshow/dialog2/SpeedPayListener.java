/*
 * Confirmation callback for the speed-pay dialog. Confirm starts an 8.00 payment for product "80"
 * through the originating MessageDialog and the activity it was given; cancel does nothing.
 */
package co.jaldera.showshow.dialog2;

import android.app.Activity;

import co.jaldera.showshow.view.ConfirmDialogListener;

final class SpeedPayListener implements ConfirmDialogListener {
    private final Activity activity;
    final MessageDialog dialog;

    SpeedPayListener(MessageDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public final void onConfirmBtnPressed() {
        dialog.payLDYXPay(activity, 8.00f, "80");
    }

    public final void onCancelBtnPressed() {
    }
}
