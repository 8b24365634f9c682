/*
 * Caches a user row's views for UserListAdapter, stored as the row's tag; the container's position
 * tag is rewritten on every bind.
 */
package co.jaldera.showshow.adapter.show.detail;

import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class UserViewHolder {
    LinearLayout container;
    HeadView avatar;
    TextView nameView;
    TextView descView;
    TextView countView;
    final UserListAdapter outer;

    UserViewHolder(UserListAdapter outer) {
        this.outer = outer;
    }
}
