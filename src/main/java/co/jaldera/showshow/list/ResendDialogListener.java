/*
 * Performs the resend once the confirmation dialog is accepted, by running a new SendPostTask
 * through the adapter's activity; cancelling does nothing.
 */
package co.jaldera.showshow.list;

import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.model.profile.UserThread;
import co.jaldera.showshow.social.SendPostTask;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class ResendDialogListener implements ConfirmDialogListener {
    final ResendClickListener parent;
    private final UserNotice message;
    private final ThreadRef content;

    ResendDialogListener(ResendClickListener parent, UserNotice msg, ThreadRef wallpaper) {
        this.parent = parent;
        this.message = msg;
        this.content = wallpaper;
    }

    @Override
    public final void onCancelBtnPressed() {}

    @Override
    public final void onConfirmBtnPressed() {
        // The recipient comes from the adapter's thread, which must be a UserThread or the cast
        // throws. The send time is taken now rather than from the original message, and the
        // original ThreadRef is passed along.
        String userId = ((UserThread)parent.adapter.dataSource).getUserId();
        String content = message.getContent().toString();
        parent.adapter.activity.execute(new SendPostTask(userId, content, System.currentTimeMillis(), this.content));
    }
}
