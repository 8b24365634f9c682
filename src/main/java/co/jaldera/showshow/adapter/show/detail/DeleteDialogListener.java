/*
 * Answers the delete confirmation dialog: each button dismisses it, and only confirm forwards the
 * request. The request goes to the adapter's DeleteCommentRewardDelegate, reached through the
 * DeleteClickListener that created this listener.
 */
package co.jaldera.showshow.adapter.show.detail;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class DeleteDialogListener implements ConfirmDialogListener {
    final DeleteClickListener outer;
    private final MessageDialog dialog;
    private final UserProfile comment;
    private final int position;

    DeleteDialogListener(DeleteClickListener outer, MessageDialog dialog, UserProfile comment, int position) {
        this.outer = outer;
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
        // Sends the comment id and the position recorded when the dialog opened; neither value is
        // read again from the list here.
        this.outer.outer.commentListener.onStartDeleteComment(this.comment.id, this.position);
    }
}
