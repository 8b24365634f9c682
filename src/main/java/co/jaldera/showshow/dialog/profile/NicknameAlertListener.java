/*
 * Listener for the nickname success message box. Pressing its confirm button closes the
 * NicknameDialog that produced the success; cancel does nothing.
 */
package co.jaldera.showshow.dialog.profile;

import co.jaldera.showshow.view.ConfirmDialogListener;

final class NicknameAlertListener implements ConfirmDialogListener {

    final NicknameSuccessTask task;

    NicknameAlertListener(NicknameSuccessTask task) {
        this.task = task;
    }

    @Override
    public void onConfirmBtnPressed() {
        this.task.dialog.dismiss();
    }

    @Override
    public void onCancelBtnPressed() {
    }

}
