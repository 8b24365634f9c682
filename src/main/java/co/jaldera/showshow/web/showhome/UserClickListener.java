/*
 * Opens the user info screen for a trend row's poster. The clicked user area's tag holds the row
 * position, which is looked up in the owning adapter to get the userId sent as "userid".
 */
package co.jaldera.showshow.web.showhome;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.ui.account.ActUserInfo;

final class UserClickListener implements View.OnClickListener {
	
	final TrendAdapter owner;
	UserClickListener(TrendAdapter adapter) {
		this.owner = adapter;
	}
	public final void onClick(View v) {
		if (v instanceof LinearLayout) {
			int position = (Integer) v.getTag();
			String userId = ((TrendItem) owner.getItem(position)).userId;
			Intent intent = new Intent();
			intent.setClass(owner.activity, ActUserInfo.class);
			intent.putExtra("userid", userId);
			owner.activity.startActivity(intent);
		}
	}
}
