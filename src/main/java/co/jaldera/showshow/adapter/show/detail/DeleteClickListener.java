/*
 * Handles a tap on a comment row's more button. For a logged-in user it opens a confirmation
 * dialog with a cancel button and a custom confirm label, then hands the comment and its position
 * to DeleteDialogListener, which performs the deletion. When the user is not logged in, the tap
 * does nothing.
 */
package co.jaldera.showshow.adapter.show.detail;

import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class DeleteClickListener implements View.OnClickListener {
    final CommentAdapter outer;
    private final LDUserInfo userInfo;

    DeleteClickListener(CommentAdapter outer, LDUserInfo userInfo) {
        this.outer = outer;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof LinearLayout) {
            int position = (Integer) v.getTag();
            if (this.userInfo.isLoggedIn()) {
                // The comment and position are captured when the dialog opens, so confirming later
                // still refers to this entry and index.
                UserProfile comment = this.outer.getComment(position);
                MessageDialog dialog = new MessageDialog(this.outer.activity, false, true, false);
                dialog.visableCancelBtn();
                dialog.setDialogContent("将会删除掉这条评论,确认吗?");
                dialog.setConfirmBtnName("删除");
                dialog.setOnDialogEventListener(new DeleteDialogListener(this, dialog, comment, position));
                dialog.show();
            }
        }
    }
}
