/*
 * Handles a tap on a comment row's reply button, the view CommentAdapter registers as replyButton.
 * A logged-in user gets a RateCommentDialog for the comment at the tapped position. Anyone else is
 * sent to the login platform selection screen.
 */
package co.jaldera.showshow.adapter.show.detail;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.global.RateCommentDialog;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class ActionClickListener implements View.OnClickListener {
    final CommentAdapter outer;
    private final LDUserInfo userInfo;

    ActionClickListener(CommentAdapter outer, LDUserInfo userInfo) {
        this.outer = outer;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View v) {
        // Only LinearLayout senders are handled. Their tag must be the Integer position set in
        // CommentAdapter.getView; a null tag would fail when unboxed.
        if (v instanceof LinearLayout) {
            int position = (Integer) v.getTag();
            if (this.userInfo.isLoggedIn()) {
                // The adapter is passed as the dialog's adapter and also supplies its
                // ZanCommentListener as the fetcher.
                new RateCommentDialog(this.outer.activity, outer.getComment(position), this.outer, this.outer.fetcher).show();
            } else {
                Intent intent = new Intent(this.outer.activity, ActLoginPlatformSelection.class);
                this.outer.activity.startActivity(intent);
            }
        }
    }
}
