/*
 * Posted after the server accepts a new nickname. It re-enables the submit button with its normal
 * label, then opens a left-aligned MessageDialog with the success text. That box's
 * NicknameAlertListener reaches back through this task's dialog field to close the NicknameDialog
 * on confirm.
 */
package co.jaldera.showshow.dialog.profile;

import android.view.Gravity;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;

final class NicknameSuccessTask implements Runnable {

    final NicknameDialog dialog;

    NicknameSuccessTask(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.submittable = true;
        this.dialog.submitButton.setText("确认");
        final MessageDialog msgBox = new MessageDialog(this.dialog.activity);
        msgBox.setDialogGravity(Gravity.LEFT);
        msgBox.setDialogContent(this.dialog.activity.getString(R.string.showshow_dialog_nickname_modify_succeed));
        msgBox.setOnDialogEventListener(new NicknameAlertListener(this));
        msgBox.show();
    }

}
