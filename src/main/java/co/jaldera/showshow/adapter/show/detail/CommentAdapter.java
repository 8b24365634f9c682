/*
 * Feeds a list view with the comments on a show, held as a mutable list of UserProfile entries.
 * Each row is bound into a recycled comment cell with an avatar, a level-coloured name, rich
 * content, a time, a like count and a 1-based floor number. Each bind also attaches new per-row
 * click listeners, which read the row position back from view tags at click time. Those listeners
 * reach back into the adapter's package-visible activity, fetcher and commentListener fields. Rows
 * are bound only while a current user exists.
 */
package co.jaldera.showshow.adapter.show.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.social.DeleteCommentRewardDelegate;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.ZanCommentListener;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

public class CommentAdapter extends AsyncImageAdapter {
    /**
     * Receives the comment id and position once a delete is confirmed in DeleteDialogListener.
     */
    DeleteCommentRewardDelegate commentListener;
    final Activity activity;
    /**
     * Holds UserProfile entries; the constructor keeps the caller's list reference, so changes
     * made here and by the caller are shared.
     */
    List comments;
    /**
     * Compared with the current user's uid to decide whether the more button is shown.
     */
    private final String ownerId;
    /**
     * Passed to ImageHelper.toSpannable when each comment's content is rendered.
     */
    private final List users;
    /**
     * Handed to RateCommentDialog as its ZanCommentListener when the reply button is tapped.
     */
    final ZanCommentListener fetcher;

    public CommentAdapter(final Activity activity, final List comments, final String ownerId, final List users, final ZanCommentListener fetcher, final DeleteCommentRewardDelegate commentListener) {
        this.activity = activity;
        this.comments = comments;
        this.ownerId = ownerId;
        this.users = users;
        this.fetcher = fetcher;
        this.commentListener = commentListener;
    }

    /**
     * An out-of-range position throws from List.get, and an entry that is not a UserProfile fails
     * the cast.
     */
    public final UserProfile getComment(final int position) {
        return (UserProfile) this.comments.get(position);
    }

    /**
     * Inserts at index 0, so every existing row's position grows by one; a null comment is
     * ignored. Observers are not notified here.
     */
    public final void addComment(UserProfile comment) {
        if (comment != null) {
            this.comments.add(0, comment);
        }
    }

    /**
     * Appends at the end; a null or empty list is ignored, and observers are not notified here.
     */
    public final void addComments(List comments) {
        if (comments != null && !comments.isEmpty()) {
            this.comments.addAll(comments);
        }
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever addComment inserts at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no current user nothing is bound, and convertView is returned as it was passed in,
        // or an empty view when none was passed in.
        final LDUserInfo userInfo = LDUserInfo.getCurrentUser();
        if (userInfo != null) {
            // A holder is built on every call, but it is only kept when a new cell is inflated;
            // otherwise it is replaced by the cached one.
            CommentViewHolder holder = new CommentViewHolder(this);
            // A recycled view without a tag, such as the empty placeholder View returned when no
            // user is signed in, is inflated afresh instead of being cast.
            if(convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(this.activity).inflate(R.layout.show_comment_cell, null);
                assert convertView != null;
                holder.container = (LinearLayout) convertView.findViewById(R.id.cell_container);
                holder.avatar = new HeadView(this.activity);
                // The avatar is a 48dp square converted to pixels for this activity's density.
                int dp48 = DensityUtil.dpToPx(this.activity, 48.0F);
                holder.avatar.setHeadImageLayout(dp48, dp48);
                holder.container.addView(holder.avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.show_name);
                holder.contentView = (TextView) convertView.findViewById(R.id.show_desc);
                holder.timeView = (TextView) convertView.findViewById(R.id.show_time);
                holder.floorView = (TextView) convertView.findViewById(R.id.show_comment_count);
                holder.replyButton = convertView.findViewById(R.id.comment_action_button);
                holder.deleteButton = convertView.findViewById(R.id.comment_action_delete);
                holder.moreButton = convertView.findViewById(R.id.comment_action_more);
                holder.floorNumberView = (TextView) convertView.findViewById(R.id.comment_floor_number);
                convertView.setTag(holder);
            }else{
                holder = (CommentViewHolder) convertView.getTag();
            }
            // Tags are rewritten on every bind because a recycled cell still carries the position
            // of the row it showed before.
            holder.moreButton.setTag(Integer.valueOf(position));
            holder.container.setTag(Integer.valueOf(position));
            holder.replyButton.setTag(Integer.valueOf(position));
            holder.deleteButton.setOnClickListener(new EmptyClickListener(this));
            holder.container.setOnClickListener(new ProfileClickListener(this));
            holder.replyButton.setOnClickListener(new ActionClickListener(this,userInfo));
            holder.moreButton.setOnClickListener(new DeleteClickListener(this, userInfo));
            // Net result: the reply button is visible unless the comment is blocked, and the more
            // button is visible only for the owner on a non-blocked comment. For example, a
            // non-owner viewing an unblocked comment sees reply but not more.
            if (this.ownerId.equals(userInfo.getUid())) {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.replyButton.setVisibility(View.VISIBLE);
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
            // A non-zero blocked value hides both buttons, overriding the owner check above.
            if (((UserProfile) this.comments.get(position)).blocked != 0) {
                holder.moreButton.setVisibility(View.GONE);
                holder.replyButton.setVisibility(View.GONE);
            } else {
                holder.replyButton.setVisibility(View.VISIBLE);
            }
            holder.avatar.setUserInfo(((UserProfile) this.comments.get(position)).toDisplayItem());
            holder.nameView.setText(((UserProfile) this.comments.get(position)).username);
            holder.nameView.setTextColor(LevelColorResolver.getLevelColor(((UserProfile) this.comments.get(position)).level, this.activity.getResources()));
            CharSequence spannable = ImageHelper.getInstance().toSpannable(this.activity, this.users, ((UserProfile) this.comments.get(position)).content);
            holder.contentView.setText(spannable);
            holder.timeView.setText(((UserProfile) this.comments.get(position)).createTime);
            // floorView shows the like count, raised by one when the entry is checked; a likeCount
            // of 4 with checked set displays "5".
            if (((UserProfile) this.comments.get(position)).checked) {
                holder.floorView.setText(new StringBuilder(String.valueOf(((UserProfile) this.comments.get(position)).likeCount + 1)).toString());
            } else {
                holder.floorView.setText(new StringBuilder(String.valueOf(((UserProfile) this.comments.get(position)).likeCount)).toString());
            }
            // Position 0 displays "1楼", position 1 displays "2楼", and so on.
            holder.floorNumberView.setText(new StringBuilder(String.valueOf(position + 1)).append("楼").toString());
        } else if (convertView == null) {
            convertView = new View(this.activity);
        }
        return convertView;
    }
}
