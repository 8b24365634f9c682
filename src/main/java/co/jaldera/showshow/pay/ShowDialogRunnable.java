/*
 * Touches views and opens a dialog, so it must run on the UI thread. The info area is hidden first
 * so that it is gone behind the dialog.
 */
package co.jaldera.showshow.pay;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

/**
 * Runnable that hides the info area and shows a MessageDialog.
 */
final class ShowDialogRunnable implements Runnable {
    final ActPayDetail activity;
    private final String message;

    ShowDialogRunnable(ActPayDetail activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.infoLayout.setVisibility(View.GONE);
        activity.infoText.setVisibility(View.GONE);
        // A new dialog is built on every run, so running this twice shows two dialogs.
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setDialogContent(message);
        messageDialog.show();
    }
}
