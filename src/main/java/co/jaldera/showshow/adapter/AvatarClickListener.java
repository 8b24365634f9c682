/*
 * Opens the user info screen for the author of a comment when a row's avatar container is clicked,
 * using the row position that CommentAdapter.getView stores in the view's tag.
 */
package co.jaldera.showshow.adapter;

import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.ui.account.ActUserInfo;

final class AvatarClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    AvatarClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof LinearLayout) {
            int position = (Integer) view.getTag();
            ActUserInfo.show(adapter.activity, ((UserProfile) adapter.comments.get(position)).uid);
        }
    }
}
