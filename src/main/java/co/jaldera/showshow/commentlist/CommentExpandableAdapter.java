/*
 * Feeds an expandable list of commented resources. Each group is a ResourceDetail, and its
 * children are the UserProfile comments in its users list. getGroupView draws the group title and
 * attaches a CommentClickListener to the divider. getChildView fills a recycled row through
 * CommentChildViewHolder and shows one of two panels, depending on whether the comment is the
 * user's own. As a HeaderAdapter it tells MyCommentListView how to draw the pinned header and
 * keeps a click status for each group. The group count is cached, so groups should be added
 * through addItems, and getGroupView asks for the next page as the list nears its end.
 */
package co.jaldera.showshow.commentlist;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.comment.MyCommentFetcher;
import co.jaldera.showshow.model.comment.ResourceDetail;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.comment.view.HeaderAdapter;
import co.jaldera.showshow.comment.view.MyCommentListView;

import java.util.ArrayList;
import java.util.List;

public class CommentExpandableAdapter extends BaseExpandableListAdapter
implements HeaderAdapter {

	/**
	 * The caller's list is stored itself, not copied, and CommentClickListener reads groups from
	 * it by position.
	 */
	final ArrayList items;
	final Activity activity;
	
	/**
	 * Asked for the next page by getGroupView.
	 */
	private final MyCommentFetcher expandListener;
	/**
	 * Queried by getHeaderState to learn whether a group is expanded.
	 */
	private final MyCommentListView listView;
	/**
	 * Passed with each comment's content to ImageHelper to build the displayed text.
	 */
	private final List tagList;
	/**
	 * Click status per group position, written by setGroupClickStatus and read by
	 * getGroupClickStatus.
	 */
	private final SparseIntArray groupCounts = new SparseIntArray();
	/**
	 * Cached group count returned by getGroupCount and used by the paging check; it has to be
	 * refreshed whenever items grows, or new groups stay hidden.
	 */
	private int groupTotal = 0;

	public CommentExpandableAdapter(MyCommentListView listView, Activity activity, ArrayList items, MyCommentFetcher expandListener,List tagList) {
		this.listView = listView;
		this.activity = activity;
		this.expandListener = expandListener;
		this.items = items;
		this.groupTotal = items.size();
		this.tagList= tagList;
	}
	
	/**
	 * Returns 2 for the last child of a group, 0 for the group itself (childPosition -1) when it
	 * is collapsed, and 1 otherwise. For example, child 2 of a group with 3 comments gives 2. A
	 * group with no comments has a child count of 0, so -1 matches the first test and also gives
	 * 2.
	 */
	@Override
	public final int getHeaderState(int groupPosition, int childPosition) {
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return 2;
		}
		if (childPosition == -1 && !this.listView.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}
	
	@Override
	public final int getGroupClickStatus(int groupPosition) {
		// A group with no stored status reads as 0.
		return groupCounts.indexOfKey(groupPosition) >= 0 ? groupCounts.get(groupPosition) : 0;
	}

	/**
	 * Uses the same type label plus resource name text as getGroupView, so the pinned header
	 * matches the group row under it.
	 */
	@Override
	public final void configureHeader(View contentView, int groupPosition) {
		ResourceDetail item = (ResourceDetail) items.get(groupPosition);
		TextView titleText = (TextView) contentView.findViewById(R.id.mycomment_group_item_text);
		titleText.setText(item.typeLabel + item.resName);
	}

	/**
	 * Appends the next page to the shared list and resets groupTotal to the new size.
	 */
	public final void addItems(ArrayList items) {
		this.items.addAll(items);
		groupTotal = this.items.size();
	}

	/**
	 * Each entry in the group's users list is one child row.
	 */
	public int getChildrenCount(int groupPosition) {
		return ((ResourceDetail) items.get(groupPosition)).users.size();
	}
	
	
	/**
	 * Returns the UserProfile at childPosition; getChildView reads the same element directly from
	 * items.
	 */
	public Object getChild(int groupPosition, int childPosition) {
				
				return ((ResourceDetail) items.get(groupPosition)).users.get(childPosition);
			}
	
	/**
	 * Packs group and child as group*100+child, so group 3, child 7 gives 307. Ids stay distinct
	 * only while every group has fewer than 100 children.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition * 100 + childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A row is inflated once, and its holder, with both avatar HeadViews built and attached,
		// is stored as the tag. Recycled rows reuse all of this through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_activity_mycomment_child, null);
			assert (convertView != null);

			CommentChildViewHolder holder = new CommentChildViewHolder(this);
			holder.normalPanel = (RelativeLayout) convertView.findViewById(R.id.normal_pannel);
			holder.specialPanel = (RelativeLayout) convertView.findViewById(R.id.special_pannel);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			holder.detailText = (TextView) convertView.findViewById(R.id.detailText);
			holder.timeText = (TextView) convertView.findViewById(R.id.timeText);

			holder.durationText = (TextView) convertView.findViewById(R.id.text5);
			holder.priceText = (TextView) convertView.findViewById(R.id.text2);
			holder.stateText = (TextView) convertView.findViewById(R.id.text3);
			holder.countText = (TextView) convertView.findViewById(R.id.text4);
			
			holder.avatarContainer = (LinearLayout) convertView.findViewById(R.id.avatarContainer);
			holder.titleText = (TextView) convertView.findViewById(R.id.text1);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitleText);
			holder.valueText = (TextView) convertView.findViewById(R.id.valueText);
			holder.avatarContainerSecond = (LinearLayout) convertView.findViewById(R.id.avatarContainerSecond);
			
			holder.avatarView = new HeadView(activity);
			// Both avatars are 48dp squares, converted to pixels for the device density.
			int avatarSize = DensityUtil.dpToPx(activity, 48f);
			holder.avatarView.setHeadImageLayout(avatarSize, avatarSize);
			holder.avatarContainerSecond.addView(holder.avatarView);
			
			holder.avatarViewSecond = new HeadView(activity);
			avatarSize = DensityUtil.dpToPx(activity, 48f);
			holder.avatarViewSecond.setHeadImageLayout(avatarSize, avatarSize);
			holder.avatarContainer.addView(holder.avatarViewSecond);
			convertView.setTag(holder);
		}
		// The user's own comments show specialPanel and hide normalPanel, and other comments do
		// the reverse. Both visibilities are set in each branch because a recycled row may have
		// shown the other kind.
		if (((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).self) {
			CommentChildViewHolder holderSec = (CommentChildViewHolder) convertView.getTag();
			holderSec.normalPanel.setVisibility(View.GONE);
			holderSec.specialPanel.setVisibility(View.VISIBLE);
					
			
			String username = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).username;
			String createTime = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).createTime;
			String content = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).content;
			String serialNumber = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).serialNumber+"";
			int status = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).status;
		
			
			// The serial number gets an L suffix, so 12 is shown as 12L.
			holderSec.durationText.setText(serialNumber+"L");
			// The like count is wrapped in the same fixed text, with padding spaces, in both
			// branches.
			holderSec.countText.setText("  已有"+((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).likeCount+"人顶"+"  ");
			holderSec.titleText.setText(username);
			holderSec.subtitleText.setText(createTime);
		
			// The comment content is turned into display text with tagList before it is set.
			CharSequence sp=ImageHelper.getInstance()
					.toSpannable(activity, tagList,content);
			holderSec.valueText.setText(sp);
			
			// Own rows fill avatarView and other rows fill avatarViewSecond, each in the container
			// of the panel being shown.
			holderSec.avatarView.setUserInfo(((UserProfile) ((ResourceDetail) items.get(groupPosition))
					.users.get(childPosition)).toDisplayItem());
			
		} else {
			
			CommentChildViewHolder holderSec = (CommentChildViewHolder) convertView.getTag();
			holderSec.normalPanel.setVisibility(View.VISIBLE);
			holderSec.specialPanel.setVisibility(View.GONE);
			
			String username = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).username;
             
			String createTime = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).createTime;
			String serialNumber = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).serialNumber+"";
			holderSec.timeText.setText(serialNumber+"L");
			String content = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).content;
			int status = ((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).status;
		
			holderSec.stateText.setText("  已有"+((UserProfile) ((ResourceDetail) items.get(groupPosition)).users.get(childPosition)).likeCount+"人顶"+"  ");
			holderSec.nameText.setText(username);
			holderSec.detailText.setText(createTime);
			CharSequence sp=ImageHelper.getInstance()
					.toSpannable(activity, tagList,content);
			holderSec.priceText.setText(sp);
			
			holderSec.avatarViewSecond.setUserInfo(((UserProfile) ((ResourceDetail) items.get(groupPosition))
					.users.get(childPosition)).toDisplayItem());
		} 
		return convertView;
	}
	public Object getGroup(int groupPosition) {
		return (ResourceDetail) items.get(groupPosition);
	}

	/**
	 * Returns the cached groupTotal, not items.size().
	 */
	public int getGroupCount() {
		return this.groupTotal;
	}

	/**
	 * Group ids are positions, so they shift when the list changes, and hasStableIds reports
	 * false.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final View contentView;
		final CommentGroupViewHolder holder;
		// A new row is inflated and its holder tagged once; recycled rows reuse the holder.
		if (convertView == null) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.item_activity_mycomment_group_alpha, null);
			assert (contentView != null);
			holder = new CommentGroupViewHolder(this);
			holder.titleText = (TextView) contentView.findViewById(R.id.mycomment_group_item_text);
			holder.divider = contentView.findViewById(R.id.mycomment_expand_list_divider);
			contentView.setTag(holder);
		} else {
			contentView = convertView;
			holder = (CommentGroupViewHolder) contentView.getTag();
		}
		holder.titleText.setText(((ResourceDetail) items.get(groupPosition)).typeLabel + ((ResourceDetail) items.get(groupPosition)).resName);
			
		// A new listener is set on every bind because a recycled view may now show a different
		// group position.
		holder.divider.setOnClickListener(new CommentClickListener(this,
				groupPosition));
		
		// load the next page when the list nears its end
		if (groupPosition == groupTotal - 4) {
			// Fires only when exactly the fourth group from the end is bound, for example group 16
			// of 20. Lists with fewer than 4 groups never reach it, and it fires again if that row
			// is rebound before groupTotal grows.
			this.expandListener.loadNextPage();
		}
		return contentView;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Children cannot be selected, so taps on comment rows do not count as child clicks.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Stores the status that getGroupClickStatus returns; a later call for the same group replaces
	 * it.
	 */
	@Override
	public final void setGroupClickStatus(int groupPosition, int count) {
		groupCounts.put(groupPosition, count);
	}
}
