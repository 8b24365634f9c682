/*
 * Posted by NicknameCallback with the failed reply. It extracts the error text through
 * ResponseParser and passes it to showError, whose NicknameToastTask re-enables submitting.
 */
package co.jaldera.showshow.dialog.profile;

import co.jaldera.showshow.category2.ResponseParser;

final class NicknameErrorTask implements Runnable {

    final NicknameDialog dialog;

    private final String message;

    NicknameErrorTask(NicknameDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        this.dialog.showError(ResponseParser.getErrorMessage(this.message));
    }

}
