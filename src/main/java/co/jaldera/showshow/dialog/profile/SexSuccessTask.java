/*
 * Success view for SexDialog. It keeps submitting true so the next confirm tap closes the dialog,
 * restores the label, and replaces the radio group and hint with a success message.
 */
package co.jaldera.showshow.dialog.profile;

import android.view.View;

final class SexSuccessTask implements Runnable {

    final SexDialog dialog;

    SexSuccessTask(SexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.submitting = true;
        this.dialog.submitButton.setText("确认");
        this.dialog.sexGroup.setVisibility(View.GONE);
        this.dialog.hintView.setVisibility(View.GONE);
        this.dialog.messageView.setText("修改性别成功!");
    }

}
