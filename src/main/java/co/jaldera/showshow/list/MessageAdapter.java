/*
 * Renders the entries of one MessageThread as chat rows and wires up their taps. getView inflates
 * item_mail_message once per recycled view and attaches three listeners that share this adapter:
 * ResendClickListener on the send-error icon, ProfileClickListener on the message body and
 * WallpaperClickListener on the reply bar. Each listener reads the row position from its view's
 * tag, which is rewritten on every bind. Each row shows the sender's name, level color and avatar,
 * the message text with emoticons and its age. It also shows a resend icon for unsaved messages
 * and, when the notice carries a ThreadRef, a wallpaper thumbnail and title. The other party's
 * profile is fetched once and cached in userInfo.
 */
package co.jaldera.showshow.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.model.profile.ThreadType;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.profile.UserThread;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.HeadView;

import java.net.URLDecoder;
import java.util.List;

public class MessageAdapter extends AsyncImageAdapter {
    final BaseActivity activity;
    /**
     * The thread whose entries are shown; ResendDialogListener casts it to UserThread to find the
     * recipient.
     */
    final MessageThread dataSource;
    /**
     * The thread's entry list as returned by getEntries. getCount reads its size on each call, so
     * changes appear after notifyDataSetChanged.
     */
    private final List messages;
    /**
     * Lazily filled cache of the other party's profile; it stays null until a row from another
     * sender is bound in a User thread.
     */
    private UserInfo userInfo;
    private final List emojis;

    public MessageAdapter(BaseActivity activity, MessageThread source) {
        this.activity = activity;
        this.dataSource = source;
        this.messages = source.getEntries();
        this.emojis = Emoticon.defaultEmoticons();
    }

    /**
     * Every element must be a Notice, and getView and the listeners further cast it to UserNotice.
     */
    public final Notice getMessage(int position) {
        return (Notice)messages.get(position);
    }

    public final List getMessages() {
        return this.messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_mail_message, null);
            assert convertView != null;
            MessageHolder holder = new MessageHolder(this);
            holder.avatarLayout = (LinearLayout)convertView.findViewById(R.id.layout_head);
            holder.avatar = new HeadView(activity);
            int size = DensityUtil.dpToPx(activity, 48.0F);
            holder.avatar.setHeadImageLayout(size, size);
            holder.avatarLayout.addView(holder.avatar);
            holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.layout_my_message);
            holder.timeView = (TextView)convertView.findViewById(R.id.text_time);
            holder.nameView = (TextView)convertView.findViewById(R.id.text_user_name);
            holder.messageView = (TextView)convertView.findViewById(R.id.text_message_content);
            holder.replyBar = convertView.findViewById(R.id.layout_reply_parent);
            // Hidden at inflation; each bind then sets it visible or gone according to the
            // notice's ThreadRef.
            holder.replyBar.setVisibility(View.GONE);
            holder.replyIcon = (ImageView)convertView.findViewById(R.id.img_hand);
            holder.replyView = (TextView)convertView.findViewById(R.id.txt_wallpaper);
            holder.actionView = convertView.findViewById(R.id.img_send_error);
            // Listeners are created once per inflated view and find their row through the position
            // tags set on each bind.
            holder.actionView.setOnClickListener(new ResendClickListener(this));
            holder.contentLayout.setOnClickListener(new ProfileClickListener(this));
            holder.replyBar.setOnClickListener(new WallpaperClickListener(this));

            convertView.setTag(holder);
        }
        MessageHolder holder = (MessageHolder)convertView.getTag();
        holder.contentLayout.setTag(position);
        holder.replyBar.setTag(position);
        holder.actionView.setTag(position);
        UserNotice entry = (UserNotice)getMessage(position);
        ThreadRef wallpaper = entry.getUser();
        Context context = activity;
        // NOTE: 设置重发事件
        if (entry.isSaved()) {
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
        }
        // When there is no current user, the name and avatar are left untouched.
        LDUserInfo user = LDUserInfo.getCurrentUser();
        if (user != null) { // NOTE: 已登录
            // The sender is compared with the current user by id; equal ids take the own-profile
            // path, which passes true to fromMemberProfile.
            if (entry.getUserId().equals(user.getUserId())) {
                UserInfo info = MessageManager.getInstance().findRecordByName(user.getUserId());
                // Exceptions thrown while setting the name or color, such as from a null profile,
                // are printed and the bind continues.
                try {
                    holder.nameView.setText(info.name);
                    holder.nameView.setTextColor(LevelColorResolver.getLevelColor(info.level, activity.getResources()));
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
                UserInfoItem item = UserInfoItem.fromMemberProfile(info, true);
                holder.avatar.setUserInfo(item);
            } else {
                // The other party's profile is looked up once and then reused for every later row.
                // It is only cached for User threads; other threads look up each row's sender.
                if (userInfo == null) {
                    if (dataSource.getType() == ThreadType.User) {
                        String mRecipientName = ((UserThread)dataSource).getUserId();
                        userInfo = MessageManager.getInstance().findRecordByName(mRecipientName);
                    }
                }
                // Falls back to a per-row lookup by the notice's sender id when nothing is cached;
                // if both are null, the name and avatar are not set.
                UserInfo info = userInfo != null ? userInfo : MessageManager.getInstance().findRecordByName(entry.getUserId());
                if (info != null) {
                    holder.nameView.setText(info.name);
                    holder.nameView.setTextColor(LevelColorResolver.getLevelColor(info.level, activity.getResources()));
                    UserInfoItem item = UserInfoItem.fromMemberProfile(info, false);
                    holder.avatar.setUserInfo(item);
                }
            }
        }
        holder.timeView.setText(entry.timeAgo());
        CharSequence summary = ImageHelper.getInstance().toSpannable(activity, emojis, entry.getContent().toString());
        holder.messageView.setText(summary);
        // The thumbnail is reset to the default image on every bind, before any displayImage call
        // for this row.
        holder.replyIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.image));
        if (wallpaper != null) { // NOTE: 回复自壁纸
            holder.replyBar.setVisibility(View.VISIBLE);
            displayImage(wallpaper.url, holder.replyIcon);
            // The title is URL-decoded before display, so "a%20b" and "a+b" both show as "a b".
            holder.replyView.setText(URLDecoder.decode(wallpaper.title));
        } else {
            holder.replyBar.setVisibility(View.GONE);
        }
        return convertView;
    }
}
