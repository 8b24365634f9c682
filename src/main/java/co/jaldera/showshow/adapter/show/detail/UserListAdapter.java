/*
 * Feeds a list view with ShowItem users, each row showing an avatar with a sex badge, a name, a
 * price count and a time. A row's views are inflated only when no view is recycled, and the
 * UserViewHolder is kept as the row's tag. The container's click listener is attached once, at
 * inflation, and reads the position tag, which is refreshed on every bind. All view work uses the
 * application-wide context.
 */
package co.jaldera.showshow.adapter.show.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.model.show.ShowItem;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

public final class UserListAdapter extends BaseAdapter {

    private final List items;
    /**
     * Taken from ContextHolder.appContext when the adapter is built. It is used for inflating, for
     * dp conversion and by UserClickListener to open profiles.
     */
    Context context = ContextHolder.appContext;

    public UserListAdapter(final List items) {
        this.items = items;
    }

    public final ShowItem getUser(final int position) {
        return (ShowItem) this.items.get(position);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.getUser(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        UserViewHolder holder;
        // Only a null convertView is inflated; any non-null view is assumed to carry a
        // UserViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.show_heat_star_user_item, null);

            holder = new UserViewHolder(this);

            holder.container = (LinearLayout) convertView.findViewById(R.id.head_container);
            holder.avatar = new HeadView(this.context);
            // The avatar is 32dp square. The sex badge is scaled from that size with integer
            // division: at 64px it becomes 64*17/40 = 27 by 64*5/12 = 26.
            final int dp = DensityUtil.dpToPx(this.context, 32.0F);
            holder.avatar.setHeadImageLayout(dp, dp);
            holder.avatar.setSexLayout(dp * 17 / 40, dp * 5 / 12);
            holder.container.addView(holder.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.show_name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.descView = (TextView) convertView.findViewById(R.id.time);
            // Attached only once per inflated row; this is enough because the listener reads the
            // position tag at click time.
            holder.container.setOnClickListener(new UserClickListener(this));
            convertView.setTag(holder);

        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        // Refreshed on every bind so a recycled row reports its current position.
        holder.container.setTag(position);

        final ShowItem user = this.getUser(position);
        final String username = user.username;
        // With an empty username the showUuid is shown instead and the text colour is left
        // unchanged, so a recycled row keeps the colour from its last bind.
        if (TextUtils.isEmpty(username)) {
            holder.nameView.setText(user.showUuid);
        } else {
            holder.nameView.setText(username);
            holder.nameView.setTextColor(LevelColorResolver.getLevelColor(user.level, this.context.getResources()));
        }
        // The fixed "noProfession" string is passed as the profession, together with the user's
        // sex, image and level.
        final UserInfoItem createNormal = ItemFactory.createNormal(user.sex, user.image, "noProfession", user.level);
        holder.avatar.setUserInfo(createNormal);
        // countView shows the price and descView shows the time.
        holder.countView.setText(String.valueOf(user.price));
        holder.descView.setText(user.time);
        return convertView;
    }
}
