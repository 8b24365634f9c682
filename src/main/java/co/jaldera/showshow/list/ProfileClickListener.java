/*
 * Opens the user info screen for the sender of the tapped chat row, passing the sender's id as the
 * "userid" extra.
 */
package co.jaldera.showshow.list;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.ui.account.ActUserInfo;

final class ProfileClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    ProfileClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Acts only on LinearLayout views, which the content layout it is attached to is; the tag
        // holds the row position set in getView.
        if (v instanceof LinearLayout) {
            int position = (Integer)v.getTag();
            UserNotice msg = (UserNotice)adapter.getMessage(position);
            String userId = msg.getUserId();
            Intent intent = new Intent();
            intent.putExtra("userid", userId);
            intent.setClass(adapter.activity, ActUserInfo.class);
            adapter.activity.startActivity(intent);
        }
    }
}
