/*
 * Opens the profile of the user in the tapped UserListAdapter row. The row position comes from the
 * container's Integer tag, and the item's showUuid is passed to ActUserInfo.show as the user id.
 */
package co.jaldera.showshow.adapter.show.detail;

import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.model.show.ShowItem;
import co.jaldera.showshow.ui.account.ActUserInfo;

final class UserClickListener implements View.OnClickListener {
    final UserListAdapter outer;

    UserClickListener(UserListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof LinearLayout) {
            ShowItem item = outer.getUser((Integer) v.getTag());
            ActUserInfo.show(outer.context, item.showUuid);
        }
    }
}
