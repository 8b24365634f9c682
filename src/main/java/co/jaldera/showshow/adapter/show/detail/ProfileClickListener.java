/*
 * Opens the profile screen of the author of the tapped comment row. The row position comes from
 * the container's Integer tag, and the uid comes from the comment at that position.
 */
package co.jaldera.showshow.adapter.show.detail;

import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.ui.account.ActUserInfo;

final class ProfileClickListener implements View.OnClickListener {
    final CommentAdapter outer;

    ProfileClickListener(CommentAdapter outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof LinearLayout) {
            int position = (Integer) v.getTag();
            // Reads the comments list directly, with the same cast that getComment performs.
            UserProfile comment = (UserProfile) outer.comments.get(position);
            ActUserInfo.show(outer.activity, comment.uid);
        }

    }
}
