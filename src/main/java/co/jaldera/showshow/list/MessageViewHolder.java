/*
 * Groups the child views of one notice row. MessageListAdapter.getView stores it in the row's tag
 * and binds it again each time the row is reused.
 */
package co.jaldera.showshow.list;

import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class MessageViewHolder {
	HeadView avatar;
	TextView nameView;
	TextView titleView;
	TextView contentView;
	TextView unreadDot;
	LinearLayout clickLayout;
	LinearLayout avatarContainer;
	
	final MessageListAdapter owner;
	
	MessageViewHolder(MessageListAdapter owner) {
		this.owner=owner ;
	}
}
