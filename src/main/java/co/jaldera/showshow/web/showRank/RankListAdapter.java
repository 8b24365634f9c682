/*
 * Binds a list of RankUser entries to grid rows and opens a user's profile when a row or an avatar
 * is tapped; each row shows a 48dp avatar and a name coloured by level. The adapter keeps the very
 * list it is given and grows it in place through appendItems, keeping count in step. Binding a row
 * near the end asks the RankLoader for more data, and the application's current mode picks which
 * call.
 */
package co.jaldera.showshow.web.showRank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.LinkedList;

final class RankListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final ShowRankFragment owner;
    final Activity activity;
    private final LinkedList items;
    private final RankLoader presenter;
    /**
     * Cached size of items, refreshed in the constructor and in appendItems; getCount and the
     * paging check in getView read it.
     */
    private int count;

    RankListAdapter(final ShowRankFragment owner, final Activity activity,
            final LinkedList items, final RankLoader presenter) {
        this.owner = owner;
        this.activity = activity;
        this.items = items;
        this.presenter = presenter;
        this.count = this.items.size();
    }

    public final RankUser getRankItem(int position) {
        return ((RankUser) this.items.get(position));
    }

    /**
     * Adds to the same list object passed to the constructor, so the caller's list grows too;
     * calling notifyDataSetChanged is left to the caller.
     */
    public final void appendItems(LinkedList list) {
        this.items.addAll(list);
        this.count = this.items.size();
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object getItem(int position) {
        return getRankItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets a holder with the avatar view and name text, while a recycled row reuses
        // the holder stored as its tag.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.item_rank, null);
            assert convertView != null;
            RankViewHolder mHolder = new RankViewHolder(this, (byte) 0);
            mHolder.avatarLayout = ((LinearLayout) convertView.findViewById(R.id.avatar_layout));
            mHolder.avatarView = new HeadView(this.activity);
            int imageLayoutSize = DensityUtil.dpToPx(activity, 48.0F);
            mHolder.avatarView.setHeadImageLayout(imageLayoutSize, imageLayoutSize);
            mHolder.avatarLayout.addView(mHolder.avatarView);
            mHolder.nameText = ((TextView) convertView.findViewById(R.id.tv_name2));
            mHolder.avatarLayout.setOnClickListener(new RankAdapterClickListener(this));

            convertView.setTag(mHolder);
        }
        RankViewHolder mHolder = (RankViewHolder) convertView.getTag();
        // Set on every bind and not only on inflate, because a recycled avatar layout must report
        // its new row position to RankAdapterClickListener.
        mHolder.avatarLayout.setTag(position);
        RankUser rankUser = getRankItem(position);
        mHolder.nameText.setText(rankUser.name);
        mHolder.nameText.setTextColor(LevelColorResolver.getLevelColor(rankUser.level,
                activity.getResources()));
        mHolder.avatarView.setUserInfo(rankUser.buildUserInfo());

        // Binding the fourth row from the end asks for more data. With 20 items, position 16
        // triggers it: mode 1 loads the second page, mode 2 the first, and other modes load
        // nothing. With fewer than four items no position matches, and binding that row again
        // after scrolling back repeats the call.
        if (MyApplication.instance.getCurrentMode() == 1) {
            if (position == (this.count - 4)) {
                presenter.loadSecondPage();
            }
        } else if (MyApplication.instance.getCurrentMode() == 2) {
            if (position == (this.count - 4)) {
                presenter.loadFirstPage();
            }
        }
        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        String userId = getRankItem(position).uuid;
        Intent mIntent = new Intent();
        mIntent.setClass(this.activity, ActUserInfo.class);
        mIntent.putExtra("userid", userId);
        activity.startActivity(mIntent);
    }
}
