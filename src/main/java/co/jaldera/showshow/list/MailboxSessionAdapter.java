/*
 * Binds a list of MessageItem sessions to mailbox rows and handles taps on them. getView inflates
 * item_mail_message_group once per recycled view and keeps its child views in a GroupViewHolder
 * stored as the view's tag. It then fills the row by thread type. System threads show a notice
 * summary under a fixed name and avatar. User threads show the latest user notice with the session
 * title, level color and avatar. onItemClick opens either the session list or a detail screen; for
 * User threads it first marks the notice read and redraws the list. Selection checkboxes appear
 * only while MyApplication reports an active session.
 */
package co.jaldera.showshow.list;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.NoticeKind;
import co.jaldera.showshow.model.message.SystemTextNotice;
import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.model.profile.MessageItem;
import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.model.profile.SystemThread;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.profile.UserThread;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.ui.mailbox.ActMailboxDetail;
import co.jaldera.showshow.ui.mailbox.ActMailboxSessionList;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

public class MailboxSessionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final Activity activity;
	private final List sessions;
	/**
	 * Captured once from sessions.size() and returned by getCount, so the list must keep that size
	 * for as long as this adapter is attached.
	 */
	private final int count;
	/**
	 * Default emoticon set, loaded once and passed to ImageHelper when each row's summary text is
	 * built.
	 */
	private final List emojis;

	public MailboxSessionAdapter(Activity act, List sessions) {
		this.activity = act;
		this.sessions = sessions;
		this.count = sessions.size();
		this.emojis = Emoticon.defaultEmoticons();
	}

	/**
	 * Casts the raw list element, so every element of sessions must be a MessageItem or this
	 * throws ClassCastException.
	 */
	public final MessageItem getSession(int position) {
	    return (MessageItem)sessions.get(position);
	}

	public final List getSessions() {
	    return this.sessions;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getSession(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent. The holder is created only here, so the per-row code
			// after this block must set every field that a previous row may have set.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_mail_message_group, null);
			assert convertView != null;
			GroupViewHolder holder = new GroupViewHolder(this);
			holder.avatarContainer = (LinearLayout)convertView.findViewById(R.id.layout_head);
			holder.avatar = new HeadView(activity);
			int size = DensityUtil.dpToPx(activity, 48.0F);
			holder.avatar.setHeadImageLayout(size, size);
			// The HeadView is built in code and added to layout_head, so there is one avatar per
			// inflated view and it is reused across positions.
			holder.avatarContainer.addView(holder.avatar);
			holder.clickLayout = (LinearLayout)convertView.findViewById(R.id.layout_group_item_parent);
			holder.contentView = (TextView) convertView.findViewById(R.id.txt_content);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_time);
			holder.unreadDot = (TextView) convertView.findViewById(R.id.view_no_read);
			holder.extraView = (TextView) convertView.findViewById(R.id.text_group_num);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.check_box);
			// The check listener is attached once per inflated view, while the click listener
			// below is created again on every bind.
			holder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this));
			convertView.setTag(holder);
		}
		// The holder is read back from the tag on every call, for new and recycled views alike.
		GroupViewHolder holder = (GroupViewHolder)convertView.getTag();
		// Position tags are rewritten on every bind because a recycled view may last have shown a
		// different position.
		holder.clickLayout.setTag(position);
		holder.clickLayout.setOnClickListener(new GroupClickListener(this));
		if (MyApplication.instance.isSessionActive()) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		MessageItem chat = getSession(position);
		// The tag is set before setChecked because setChecked notifies the check listener when the
		// state changes, and that listener must see this row's position rather than the recycled
		// one.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(chat.getSelected());
		// The casts below rely on System threads being SystemThread instances and User threads
		// being UserThread instances.
		MessageThread mThread = getSession(position).getThread();
		switch (mThread.getType()) {
		case System:
			ActionNotice entry = ((SystemThread) mThread).getSystemEntry();
			// Colors only the first chat.title.length() characters, so the title is highlighted
			// only while the msg_reply_topic format places it at the start; for example, a
			// 6-character title gives a span from 0 to 6.
			if (entry.kind() == NoticeKind.TopicReply) {
				String info = activity.getString(R.string.msg_reply_topic, chat.title);
				SpannableString style = new SpannableString(info);
				int length = chat.title.length();
				ForegroundColorSpan title = new ForegroundColorSpan(activity.getResources().getColor(R.color.title_blue_color));
				style.setSpan(title, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentView.setText(style);
			} else if (entry.kind() == NoticeKind.WallpapaerReply) {
				// Same highlighting as the topic reply, using the msg_reply_wallpaper format.
				String info = activity.getString(R.string.msg_reply_wallpaper, chat.title);
				SpannableString style = new SpannableString(info);
				int length = chat.title.length();
				ForegroundColorSpan title = new ForegroundColorSpan(activity.getResources().getColor(R.color.title_blue_color));
				style.setSpan(title, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentView.setText(style);
			} else if (entry.kind() == NoticeKind.SystemText) {
				// System text goes through toSpannableEmbedded, while user text below uses
				// toSpannable; both receive the same emoticon list.
				CharSequence summary = ImageHelper.getInstance().toSpannableEmbedded(activity, emojis, ((SystemTextNotice)entry).getContent());
				holder.contentView.setText(summary);
			} else if (entry.kind() == NoticeKind.Event) {
				EventNotice eventEntry = (EventNotice)entry;
				holder.contentView.setText(eventEntry.getDescription());
			}
			holder.nameView.setText("系统信息");
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_user_name));
			// System rows get a fixed avatar descriptor instead of one built from the session.
			UserInfoItem mem = ItemFactory.createNormal(-1, "systemImage", "noProfession", 0);
			holder.avatar.setUserInfo(mem);
			holder.titleView.setText(entry.timeAgo());
			// The thread's entry count is formatted into des_group_num; for example, a thread with
			// 3 entries passes "3".
			holder.extraView.setText(activity.getString(R.string.des_group_num,
			        String.valueOf(mThread.getEntryCount())));
			// Visibility is set in both branches because the previous row that used this view may
			// have shown the dot.
			if (entry.isRead()) {
				holder.unreadDot.setVisibility(View.GONE);
			} else {
				holder.unreadDot.setVisibility(View.VISIBLE);
			}
			break;
		case User:
			UserNotice userEntry = ((UserThread) mThread).getUserEntry();
			holder.nameView.setText(chat.title);
			// The name color is derived from the session's position field through
			// LevelColorResolver.
			holder.nameView.setTextColor(LevelColorResolver.getLevelColor(chat.position, activity.getResources()));
			// The summary is used as the avatar's signature only for pinned sessions; all other
			// sessions get the fixed "noProfession" value.
			String signature = (chat.pinned) ? chat.summary : "noProfession";
			UserInfoItem item = ItemFactory.createNormal(chat.replyCount, chat.imageUrl, signature, chat.position);
			holder.avatar.setUserInfo(item);
			CharSequence summary = ImageHelper.getInstance().toSpannable(activity, emojis, userEntry.getContent().toString());
			holder.contentView.setText(summary);
			holder.titleView.setText(userEntry.timeAgo());
			holder.extraView.setText(activity.getString(R.string.des_group_num, String.valueOf(mThread.getEntryCount())));
			if (userEntry.isRead()) {
				holder.unreadDot.setVisibility(View.GONE);
			} else {
				holder.unreadDot.setVisibility(View.VISIBLE);
			}
			break;
		}
		return convertView;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the AdapterView and indexes sessions directly.
        MessageThread data = getSession(position).getThread();
        switch (data.getType()) {
        case System:
            // System threads open the session list screen with the argument 0.
            ActMailboxSessionList.show(activity, 0);
            break;
        case User:
            UserNotice entry = ((UserThread) data).getUserEntry();
            // Marked read before notifyDataSetChanged so the redraw hides this row's unread dot.
            entry.markRead();
            // The profile is looked up by the thread's user id, and its name is passed to the
            // detail screen as the "name" extra.
            UserInfo info = MessageManager.getInstance().findRecordByName(((UserThread)data).getUserId());
            notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("name", info.name);
            intent.setClass(activity, ActMailboxDetail.class);
            activity.startActivity(intent);
            // Applies the slide transition to the activity started just above, so it must follow
            // startActivity.
            activity.overridePendingTransition(R.anim.slide_fold_in, R.anim.slide_empty);

            // The tapped thread is handed to MyApplication as page state after the detail screen
            // has been started.
            MyApplication.instance.setPageState(data);
            break;
        default:
            break;
        }

    }

}
