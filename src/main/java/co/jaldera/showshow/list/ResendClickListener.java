/*
 * Asks for confirmation before resending a chat message. A tap on the send-error icon shows a
 * dialog with a cancel button and hands the tapped notice and its ThreadRef to a
 * ResendDialogListener, which does the sending.
 */
package co.jaldera.showshow.list;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class ResendClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    ResendClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        LDUserInfo user = LDUserInfo.getCurrentUser();
        // Nothing happens when there is no current user.
        if (user != null) {
            int position = (Integer)v.getTag();
            UserNotice msg = (UserNotice)adapter.getMessage(position);
            ThreadRef content = msg.getUser();
            MessageDialog diag = new MessageDialog(adapter.activity);
            diag.setDialogContent("重新发送");
            diag.visableCancelBtn();
            diag.setOnDialogEventListener(new ResendDialogListener(this, msg, content));
            diag.show();
        }
    }
}
