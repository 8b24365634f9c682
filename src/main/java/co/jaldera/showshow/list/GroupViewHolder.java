/*
 * Groups the child views of one session row with the MailboxSessionAdapter that was passed in at
 * construction and never changes afterwards.
 */
package co.jaldera.showshow.list;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class GroupViewHolder {
	LinearLayout clickLayout;
	CheckBox checkBox;
	HeadView avatar;
	TextView unreadDot;
	TextView nameView;
	TextView titleView;
	TextView contentView;
	TextView extraView;
	LinearLayout avatarContainer;

	final MailboxSessionAdapter owner;
	
	GroupViewHolder(MailboxSessionAdapter owner) {
		this.owner = owner ;
	}
}
