/*
 * Handles the confirm button of ConfirmHeadDialog and acts at most once per opening. confirmable
 * is cleared first, so repeat taps are ignored until resetConfirmState sets it again after
 * dismissal.
 */
package co.jaldera.showshow.dialog.lock;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final ConfirmHeadDialog dialog;

    ConfirmClickListener(ConfirmHeadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.confirmable) {
            this.dialog.confirmable = false;
            this.dialog.confirmButton.setText("忙碌中...");
            this.dialog.listener.onConfirmBtnPressed();
            this.dialog.dismiss();
            this.dialog.resetConfirmState();
        }
    }

}
