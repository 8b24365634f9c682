/*
 * Handles the cancel button of ConfirmHeadDialog: it closes the dialog, puts the confirm button
 * back in its ready state and label, then notifies the dialog's listener of the cancel.
 */
package co.jaldera.showshow.dialog.lock;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final ConfirmHeadDialog dialog;

    CancelClickListener(ConfirmHeadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

        this.dialog.resetConfirmState();
        this.dialog.listener.onCancelBtnPressed();

    }

}
