/*
 * Opens the profile screen for the rank row whose avatar was tapped, using the row position that
 * RankListAdapter.getView stores as the avatar layout's tag.
 */
package co.jaldera.showshow.web.showRank;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.ui.account.ActUserInfo;

final class RankAdapterClickListener implements View.OnClickListener {
    final RankListAdapter adapter;

    RankAdapterClickListener(RankListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof LinearLayout) {
            // The tag must be the Integer position set while binding the row, and it selects the
            // adapter item whose uuid is sent as the "userid" extra.
            int mPosition = (Integer) view.getTag();
            String mUserId = adapter.getRankItem(mPosition).uuid;
            Intent mIntent = new Intent();
            mIntent.setClass(adapter.activity, ActUserInfo.class);
            mIntent.putExtra("userid", mUserId);
            adapter.activity.startActivity(mIntent);
        }
    }
}
