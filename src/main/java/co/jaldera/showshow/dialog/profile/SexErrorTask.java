/*
 * Posted by SexCallback with the failed reply. It shows the parsed error text, whose SexToastTask
 * clears submitting, and puts the button label back.
 */
package co.jaldera.showshow.dialog.profile;

import co.jaldera.showshow.category2.ResponseParser;

final class SexErrorTask implements Runnable {

    final SexDialog dialog;

    private final String message;

    SexErrorTask(SexDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        this.dialog.showError(ResponseParser.getErrorMessage(this.message));
        this.dialog.submitButton.setText("确认");
    }

}
