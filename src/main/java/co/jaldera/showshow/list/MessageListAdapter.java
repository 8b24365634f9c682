/*
 * Shows the notices of one message thread as list rows and opens a detail screen when a row is
 * tapped. The list is taken from the MessageItem's thread at construction, and getMessage,
 * getCount and getItem all index into it, so rows follow its order. getView inflates
 * message_thread_row only when no recycled view is given and caches its children in a
 * MessageViewHolder. It then fills the row according to the notice kind, looking senders up in the
 * MessageManager store. Taps on the inner click area go to MessageClickListener, which reads the
 * position tag set here.
 */
package co.jaldera.showshow.list;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.model.profile.MessageItem;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.model.message.SystemTextNotice;
import co.jaldera.showshow.model.message.TopicReplyNotice;
import co.jaldera.showshow.model.message.WallpaperReplyNotice;
import co.jaldera.showshow.ui.mailbox.ActSystemInfoDetail;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageStore;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

public final class MessageListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	final Activity activity;
	/**
	 * Notices from the list returned by getEntries; each element is cast to Notice when read.
	 */
	private final List messages;
	/**
	 * Store of UserInfo records, searched by name to supply each sender's avatar, name and level.
	 */
	private final MessageStore userCache;

	/**
	 * Default emoticon set that ImageHelper uses to render embedded faces in system text.
	 */
	private final List faces;

	public MessageListAdapter(Activity activity, MessageItem item) {
		this.activity = activity;
		this.messages = item.getThread().getEntries();
		this.userCache = MessageManager.getInstance();
		this.faces = Emoticon.defaultEmoticons();
	}

	public final Notice getMessage(int index) {
		return (Notice) this.messages.get(index);
	}

	@Override
	public final int getCount() {
		return this.messages.size();
	}

	@Override
	public final Object getItem(int index) {
		return getMessage(index);
	}

	@Override
	public final long getItemId(int index) {
		// The id is just the position, not an identity of the notice.
		return index;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder = null;

		// A row is inflated and wired only once; later binds reuse the holder stored in its tag.
		if (convertView == null) {// 创建视图

			convertView = this.activity.getLayoutInflater().inflate(
					R.layout.message_thread_row, null);

			holder = new MessageViewHolder(this); // 创建视图集合

			// 绑定控件集
			holder.avatarContainer = ((LinearLayout) convertView
					.findViewById(R.id.threadavatari));
			holder.avatar = new HeadView(this.activity);
			Context context = this.activity;
			// The avatar is a square 48dp converted to pixels for the screen, so it is the same
			// physical size on every device.
			int dimen = DensityUtil.dpToPx(context, 48.0F);
			holder.avatar.setHeadImageLayout(dimen, dimen);
			holder.avatarContainer.addView(holder.avatar);

			holder.clickLayout = ((LinearLayout) convertView
					.findViewById(R.id.threadclik));
			holder.contentView = ((TextView) convertView
					.findViewById(R.id.threadcontentt));
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.thread_title));
			holder.unreadDot = ((TextView) convertView
					.findViewById(R.id.threadaredott));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.threadnamet));

			// One listener is attached per inflated row, and it stays correct on reuse because it
			// reads the position from the tag at click time.
			holder.clickLayout.setOnClickListener(new MessageClickListener(
					this));

			convertView.setTag(holder);// 设置控件集到convertView
		} else {// 重用视图
			holder = (MessageViewHolder) convertView.getTag();// 取出控件集
		}

		// The tag is set on every bind, not only on inflation, so a recycled row's click area
		// points at the current position.
		holder.clickLayout.setTag(position);
		Notice message = getMessage(position);
		switch (((ActionNotice) message).kind()) {
		case TopicReply:

			TopicReplyNotice replyNotice = (TopicReplyNotice) getMessage(position);
			// The sender name from getSubject is resolved to a full UserInfo, which supplies the
			// avatar, the name and the level colour.
			UserInfo userInfo = this.userCache.findRecordByName(replyNotice
					.getSubject());
			UserInfoItem userInfoItem = UserInfoItem.fromMemberProfile(
					userInfo, false);
			holder.avatar.setUserInfo(userInfoItem);
			holder.nameView.setText(userInfo.name);
			holder.nameView.setTextColor(LevelColorResolver.getLevelColor(
					userInfo.level, this.activity.getResources()));

			// The template is formatted with the name, and the first occurrence of the name is
			// coloured darkblue. For example, a name of length 3 found at index 5 gives a span
			// from 5 to 8. This depends on the formatted title containing the name.
			String title = this.activity.getString(
					R.string.replywallpapernogid2, new Object[] { userInfo.name });

			SpannableString spannableString = new SpannableString(title);
			int start = title.indexOf(userInfo.name);
			int end = start + userInfo.name.length();
			spannableString.setSpan(
					new ForegroundColorSpan(this.activity.getResources()
							.getColor(R.color.darkblue)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.titleView.setText(spannableString);

			// The second line shows the relative time, not the reply text.
			String time = replyNotice.timeAgo();
			holder.contentView.setText(time);
			// Both visibilities are set explicitly, because a recycled row may still show the dot
			// from an earlier notice.
			if (!replyNotice.isRead())
				holder.unreadDot.setVisibility(View.VISIBLE);
			else
				holder.unreadDot.setVisibility(View.GONE);

			break;
		case WallpapaerReply:
			WallpaperReplyNotice wallpaperReplyNotice = (WallpaperReplyNotice) getMessage(position);
			// Wallpaper replies take the sender name from getContent instead of getSubject and use
			// the replywallpapernogid template, but are otherwise highlighted the same way.
			UserInfo userInfo_ = this.userCache
					.findRecordByName(wallpaperReplyNotice.getContent());
			UserInfoItem userInfoItem_ = UserInfoItem.fromMemberProfile(
					userInfo_, false);
			holder.avatar.setUserInfo(userInfoItem_);
			holder.nameView.setText(userInfo_.name);
			holder.nameView.setTextColor(LevelColorResolver.getLevelColor(
					userInfo_.level, this.activity.getResources()));

			String title_ = this.activity.getString(
					R.string.replywallpapernogid, new Object[] { userInfo_.name });

			SpannableString spannableString_ = new SpannableString(title_);
			int start_ = title_.indexOf(userInfo_.name);
			int end_ = start_ + userInfo_.name.length();
			spannableString_.setSpan(
					new ForegroundColorSpan(this.activity.getResources()
							.getColor(R.color.darkblue)), start_, end_,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.titleView.setText(spannableString_);

			String time_ = wallpaperReplyNotice.timeAgo();
			holder.contentView.setText(time_);
			if (!wallpaperReplyNotice.isRead())
				holder.unreadDot.setVisibility(View.VISIBLE);
			else

				holder.unreadDot.setVisibility(View.GONE);
			break;
		case SystemText:
			SystemTextNotice systemTextNotice = (SystemTextNotice) getMessage(position);
			UserInfo userInfo2 = this.userCache.findRecordByName(systemTextNotice.getSubject());
			// A system text row gets a fixed system avatar with id -1 but keeps the looked-up
			// sender's level, name and level colour.
			UserInfoItem userInfoItem2 = ItemFactory.createNormal(-1, "systemImage", "noProfession", userInfo2.level);
			holder.avatar.setUserInfo(userInfoItem2);
			holder.nameView.setText(userInfo2.name);
			holder.nameView.setTextColor(LevelColorResolver.getLevelColor(
					userInfo2.level, this.activity.getResources()));
			
			ImageHelper iHelper = ImageHelper.getInstance();
			// The notice content is passed through ImageHelper with the faces list so embedded
			// emoticons render, and the result becomes the title line.
			CharSequence systemContent = iHelper.toSpannableEmbedded(this.activity, faces, systemTextNotice.getContent());
			
			holder.titleView.setText(systemContent);
			
			String time2 = systemTextNotice.timeAgo();
			holder.contentView.setText(time2);
			if (!systemTextNotice.isRead())
				holder.unreadDot.setVisibility(View.VISIBLE);
			else
				holder.unreadDot.setVisibility(View.GONE);
			break ;
		case Event:
			EventNotice eventNotice = (EventNotice)getMessage(position);
			// Event rows do no store lookup: they use a fixed system avatar at level 0, the
			// literal name 系统信息 in black and the event description as the title.
			UserInfoItem userInfoItem_3 = ItemFactory.createNormal(-1, "systemImage", "noProfession", 0);
			holder.avatar.setUserInfo(userInfoItem_3);
			holder.nameView.setText("系统信息");
			holder.nameView.setTextColor(this.activity.getResources().getColor(R.color.black));
			
			String time3 = eventNotice.timeAgo();
			holder.contentView.setText(time3);
			if (!eventNotice.isRead())
				holder.unreadDot.setVisibility(View.VISIBLE);
			else
				holder.unreadDot.setVisibility(View.GONE);
			holder.titleView.setText(eventNotice.getDescription());
			break ;
		}
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView< ?> parent, View view, int position,
			long id) {
		// The detail screen is started first, and then the same notice is passed to
		// MessageManager.updateRecord.
		Notice message = getMessage(position);
		ActSystemInfoDetail.show(this.activity, (ActionNotice) message);
		MessageManager.getInstance().updateRecord((ActionNotice) message);
	}

}
