/*
 * Shows an error for BidDialog on the dialog's thread: if the activity is still running it
 * unblocks the grab button, closes the bid dialog and shows the message in a MessageDialog.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;

import co.jaldera.showshow.dialog2.MessageDialog;

final class ErrorDialogRunnable implements Runnable {
    final BidDialog dialog;
    private final String message;

    ErrorDialogRunnable(BidDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void run() {
        if (!((Activity)dialog.activityRef.get()).isFinishing()) {
            dialog.resetGrabButton();
            dialog.dismiss();
            dialog.canGrab = true;

            MessageDialog messageDialog = new MessageDialog((Activity)dialog.activityRef.get());
            messageDialog.setDialogContent(message);
            messageDialog.show();
        }
    }
}
