/*
 * Listener for SendPostTask: empty content, a send error with text, the locally created notice on
 * success, and a later error that carries a message serial.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.model.message.UserNotice;

public interface SendPostDelegate extends TaskMarker {
    public static final SendPostDelegate noOp = new NoOpSendPostDelegate();

    void onErrorResult(int i);

    void onSendContentEmpty();

    void onSendError(String str);

    void onSuccessSend(UserNotice userNotice);
}
