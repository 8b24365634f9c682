/*
 * When a row's reply divider is clicked and the user is logged in, opens a RateCommentDialog for
 * that row's comment. The dialog is given the adapter and its current clickListener.
 */
package co.jaldera.showshow.adapter;

import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.RateCommentDialog;
import co.jaldera.showshow.model.comment.UserProfile;

final class ReplyClickListener implements View.OnClickListener {
    
    final CommentAdapter adapter;
    
    ReplyClickListener(CommentAdapter adapter) {
        this.adapter=adapter;
    }
    
    @Override
    public final void onClick(View view) {
        if (view instanceof LinearLayout) {
            // The position comes from the tag that CommentAdapter.getView writes on each bind.
            int position = (Integer) view.getTag();
            if (LoginManager.checkLoggedIn(adapter.activity)) {
                new RateCommentDialog(adapter.activity, (UserProfile) adapter.comments.get(position), adapter, adapter.clickListener).show();
            }
        }
    }
}
