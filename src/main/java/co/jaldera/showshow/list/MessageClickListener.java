/*
 * Opens the sender's profile when the click area of a notice row is tapped. MessageListAdapter
 * sets the row position as the LinearLayout tag on every bind, so this listener reads it back and
 * fetches the notice at that position. The notice is cast to ActionNotice, and its kind picks the
 * branch: both reply kinds start ActUserInfo with a "userid" extra, and other kinds do nothing.
 */
package co.jaldera.showshow.list;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.model.message.TopicReplyNotice;
import co.jaldera.showshow.model.message.WallpaperReplyNotice;
import co.jaldera.showshow.ui.account.ActUserInfo;

final class MessageClickListener implements View.OnClickListener {

	final MessageListAdapter owner;
	
	MessageClickListener(MessageListAdapter owner) {
		this.owner=owner;
	}
	
	@Override
	public final void onClick(View view) {
		String userid = null;
		if (view instanceof LinearLayout) {
			int index=(Integer)view.getTag();
			Notice message=owner.getMessage(index);
			switch (((ActionNotice)message).kind()) {
			case TopicReply:
				TopicReplyNotice replyNotice=(TopicReplyNotice) message ;
				// For a topic reply the user id comes from getSubject, the same value the adapter
				// uses to look up the avatar.
				userid=replyNotice.getSubject();
				Intent intent=new Intent();
				intent.putExtra("userid", userid);
				intent.setClass(owner.activity, ActUserInfo.class);
				owner.activity.startActivity(intent);
				break;
			case WallpapaerReply :
				WallpaperReplyNotice replyNotice2=(WallpaperReplyNotice) message ;
				// For a wallpaper reply the id comes from getContent, which is also the key the
				// adapter uses for its name lookup.
				userid=replyNotice2.getContent();
				intent=new Intent();
				intent.putExtra("userid", userid);
				intent.setClass(owner.activity, ActUserInfo.class);
				owner.activity.startActivity(intent);
				break ;
			}
		}
	}
	
}
