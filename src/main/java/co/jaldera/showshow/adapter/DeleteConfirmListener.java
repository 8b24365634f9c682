/*
 * Answers the delete confirmation dialog. Cancel only closes it. Confirm closes it and passes the
 * captured comment id and row position to the comment adapter's deleteListener, reached through
 * the DeleteClickListener held in the field named adapter.
 */
package co.jaldera.showshow.adapter;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class DeleteConfirmListener implements ConfirmDialogListener {

    final DeleteClickListener adapter;
    private final MessageDialog dialog;
    private final UserProfile comment;
    private final int position;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, MessageDialog dialog, UserProfile comment, int position) {
        this.adapter = deleteClickListener;
        this.dialog = dialog;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onCancelBtnPressed() {
        this.dialog.dismiss();
    }

    @Override
    public final void onConfirmBtnPressed() {
        this.dialog.dismiss();
        // The listener is read at confirm time, so a clear() that ran in between routes the call
        // to EMPTY7.
        adapter.adapter.deleteListener.onStartDeleteComment(this.comment.id, this.position);
    }
}
