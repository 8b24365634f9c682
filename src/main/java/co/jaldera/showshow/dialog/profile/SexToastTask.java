package co.jaldera.showshow.dialog.profile;

import co.jaldera.showshow.global.ToastUtil;

/**
 * Shows the message and clears submitting, so the next confirm tap sends again. The button label
 * is reset by SexErrorTask, not here.
 */
final class SexToastTask implements Runnable {

    final SexDialog dialog;

    private final String message;

    SexToastTask(SexDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        this.dialog.submitting = false;
        ToastUtil.show(this.dialog.activity, this.message);
    }

}
