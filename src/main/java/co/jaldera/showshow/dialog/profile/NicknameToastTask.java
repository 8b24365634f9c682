/*
 * Final step of a failed nickname submit. It sets submittable to true and restores the button
 * label so the user can retry, then shows the message as a toast.
 */
package co.jaldera.showshow.dialog.profile;

import co.jaldera.showshow.global.ToastUtil;

final class NicknameToastTask implements Runnable {

    final NicknameDialog dialog;

    private final String message;

    NicknameToastTask(NicknameDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        this.dialog.submittable = true;
        this.dialog.submitButton.setText("确认");
        ToastUtil.show(this.dialog.activity, this.message);
    }

}
