/*
 * Opens the profile screen for the RankAdapter row whose LinearLayout was tapped. The view's tag
 * must be the Integer row position, and that item's uuid is sent as the "userid" extra. Taps on
 * other view types are ignored.
 */
package co.jaldera.showshow.web.showRank;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.ui.account.ActUserInfo;

final class UserInfoClickListener implements View.OnClickListener {
    final RankAdapter source;

    UserInfoClickListener(RankAdapter source) {
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof LinearLayout) {
            int mPosition = (Integer) view.getTag();
            String mUserId = source.itemAt(mPosition).uuid;
            Intent mIntent = new Intent();
            mIntent.setClass(source.activity, ActUserInfo.class);
            mIntent.putExtra("userid", mUserId);
            source.activity.startActivity(mIntent);
        }
    }
}
