/*
 * Feeds a list of comments to a list widget. Each row shows the commenter's avatar, a name tinted
 * by level, content with @-users turned into spans, the time, a like count and a floor number.
 * Rows are inflated once and reused through a HeadViewHolder kept as the view tag. On every bind,
 * the row position is written into the tags of the avatar container, reply divider and delete
 * text, and the three click listeners in this package read it back. Those listeners reach
 * activity, comments and the two callback fields directly, so clear() puts fallback listeners in
 * place rather than nulls.
 */
package co.jaldera.showshow.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.ZanCommentListener;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.social.DeleteCommentRewardDelegate;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.HeadView;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter extends BaseAdapter {
    /**
     * Read directly by the click listeners in this package to open screens and dialogs.
     */
    Activity activity;
    // 列表信息
    List comments;
    /**
     * Id matched against the current user to decide whether rows offer deletion. It must be
     * non-null, since getView calls equals on it.
     */
    private String userId;
    /**
     * Cached size of comments, refreshed only in the constructor, addComments and clear, so changes made
     * to the list elsewhere are not counted.
     */
    private int count;

    /**
     * Passed with each comment's content to ImageHelper.toSpannable. clear() sets it to null.
     */
    private List atUsers;

    /**
     * Called by DeleteConfirmListener once a deletion is confirmed. It stays null until
     * setDeleteListener or clear() runs.
     */
    DeleteCommentRewardDelegate deleteListener;
    /**
     * Handed to RateCommentDialog by ReplyClickListener. It stays null until setClickListener or
     * clear() runs.
     */
    ZanCommentListener clickListener;

    /**
     * A null list is replaced by an empty ArrayList so that size() and addAll() work. A non-null
     * list is kept by reference, so count reflects only its size at this point.
     */
    public CommentAdapter(Activity ctx, String userId, List comments, List atUsers) {
        this.activity = ctx;
        this.comments = comments == null ? new ArrayList() : comments;
        this.atUsers = atUsers;
        this.userId = userId;
        count = this.comments.size();
    }

    public final UserProfile getComment(int position) {
        return (UserProfile) this.comments.get(position);
    }

    // 添加评论
    public final void addComments(List comments) {
        // Requires comments to be non-null, which no longer holds after clear().
        this.comments.addAll(comments);
        count = this.comments.size();
    }

    public final void clear() {
        // Dropping the list and setting count to 0 makes getCount return 0, so the list asks for
        // no rows. Passing null to the setters installs the fallback listeners.
        comments = null;
        count = 0;
        atUsers = null;
        setClickListener(null);
        setDeleteListener(null);
    }

    public final void setDeleteListener(DeleteCommentRewardDelegate deleteListener) {
        // null maps to the shared EMPTY7 instance, so DeleteConfirmListener can call the field
        // without a null check.
        if (deleteListener == null) {
            this.deleteListener = DeleteCommentRewardDelegate.EMPTY7;
        } else {
            this.deleteListener = deleteListener;
        }
    }

    public final void setClickListener(ZanCommentListener editListener) {
        if (editListener == null)
            this.clickListener = ZanCommentListener.defaultListener;
        else
            this.clickListener = editListener;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View conver, ViewGroup parent) {
        // A fresh holder is made on every call, but it is replaced by the tagged holder when a row
        // view is reused.
        HeadViewHolder hv = new HeadViewHolder(this);
        if (conver == null) {
            conver = LayoutInflater.from(activity).inflate(R.layout.global_element_head_item, null);
            hv.container = (LinearLayout) conver.findViewById(R.id.global_element_head_container);
            hv.headView = new HeadView(activity);
            // The avatar is 48dp in pixels, and the sex badge is scaled from it. For example, at
            // 96px the badge is 96*20/48 = 40 by 96*5/12 = 40.
            int headTargetSize = DensityUtil.dipToPx(activity, 48.0F);
            hv.headView.setHeadImageLayout(headTargetSize, headTargetSize);
            hv.headView.setSexLayout(headTargetSize * 20 / 48, headTargetSize * 5 / 12);
            hv.container.addView(hv.headView);
            hv.nameText = (TextView) conver.findViewById(R.id.global_element_name_text);
            hv.sizeText = (TextView) conver.findViewById(R.id.global_element_size_text);
            hv.timeText = (TextView) conver.findViewById(R.id.global_element_time_text);
            hv.statusText = (TextView) conver.findViewById(R.id.global_element_status_text);
            hv.icon = (ImageView) conver.findViewById(R.id.global_element_status_icon);
            hv.divider = conver.findViewById(R.id.global_element_reply_divider);
            hv.extraText = (TextView) conver.findViewById(R.id.global_element_extratext_text);
            hv.countText = (TextView) conver.findViewById(R.id.global_element_count_text);
            hv.container.setOnClickListener(new AvatarClickListener(this));
            hv.divider.setOnClickListener(new ReplyClickListener(this));
            hv.extraText.setOnClickListener(new DeleteClickListener(this));
            conver.setTag(hv);
        } else {
            hv = (HeadViewHolder) conver.getTag();
        }
        // Tags are rewritten on each bind because a reused row view can now stand for a different
        // position.
        hv.extraText.setTag(position);
        hv.container.setTag(position);
        hv.divider.setTag(position);
        hv.extraText.setText(Html.fromHtml("<u>删除</u>"));
        hv.extraText.setTextColor(activity.getResources().getColor(R.color.bid_foreground));
        LDUserInfo ui = LDUserInfo.getCurrent();
        // Only the owner sees the delete text and divider. The blocked check below can still hide
        // them.
        if (ui != null && userId.equals(ui.getUserId())) {// 表主
            hv.extraText.setVisibility(View.VISIBLE);
            hv.divider.setVisibility(View.VISIBLE);
        } else {
            // The divider is left alone here; the blocked check that follows always sets its
            // visibility.
            hv.extraText.setVisibility(View.GONE);
        }
        // A nonzero blocked flag hides both delete and divider, overriding the owner case above.
        if (((UserProfile) comments.get(position)).blocked != 0) {
            hv.extraText.setVisibility(View.GONE);
            hv.divider.setVisibility(View.GONE);
        } else {
            hv.divider.setVisibility(View.VISIBLE);
        }
        // 点赞的评论
        ArrayList liked = ((UserProfile) comments.get(position)).loveList;
        // 用户是否已赞
        if (liked != null) {
            // The icon turns orange when the comment's own id is in its loveList.
            if (liked.contains(((UserProfile) comments.get(position)).id)) {
                hv.icon.setImageResource(R.drawable.g_icon_zan_orange);
            } else {
                hv.icon.setImageResource(R.drawable.g_icon_zan);
            }
        } else {
            hv.icon.setImageResource(R.drawable.g_icon_zan);
        }
        hv.headView.setUserInfo(((UserProfile) comments.get(position)).toDisplayItem());
        hv.nameText.setText(((UserProfile) comments.get(position)).username);
        hv.nameText.setTextColor(LevelColorResolver.getLevelColor(((UserProfile) comments.get(position)).level, activity.getResources()));
        CharSequence cs = ImageHelper.getInstance().toSpannable(activity, atUsers, ((UserProfile) comments.get(position)).content);
        hv.sizeText.setText(cs);
        hv.timeText.setText(((UserProfile) comments.get(position)).createTime);
        // checked shows one more than likeCount and forces the orange icon, overriding the
        // loveList choice. For example, likeCount 4 displays 5.
        if (((UserProfile) comments.get(position)).checked) {
            hv.statusText.setText((((UserProfile) comments.get(position)).likeCount + 1) + "");
            hv.icon.setImageResource(R.drawable.g_icon_zan_orange);
        } else {
            hv.statusText.setText(((UserProfile) comments.get(position)).likeCount + "");
        }
        // Floors are counted from one, so position 0 shows 1楼.
        hv.countText.setText((position + 1) + "楼");
        return conver;
    }
}
