/*
 * Handles a tap on a comment row's delete text. It reads the row position from the view tag and
 * requires a login through LoginManager. It then asks for confirmation in a MessageDialog whose
 * buttons are answered by DeleteConfirmListener.
 */
package co.jaldera.showshow.adapter;

import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.model.comment.UserProfile;

final class DeleteClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    DeleteClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof TextView) {
            int position = (Integer) view.getTag();
            if (LoginManager.checkLoggedIn(adapter.activity)) {
                // The comment and position are captured now, so the later confirm acts on the row
                // that was tapped.
                UserProfile comment = adapter.getComment(position);
                MessageDialog dialog = new MessageDialog(adapter.activity, false, true, false);
                dialog.visableCancelBtn();
                dialog.setDialogContent("将会删除掉这条评论,确认吗?");
                dialog.setConfirmBtnName("删除");
                dialog.setOnDialogEventListener(new DeleteConfirmListener(this, dialog, comment, position));
                dialog.show();
            }
        }
    }
}
