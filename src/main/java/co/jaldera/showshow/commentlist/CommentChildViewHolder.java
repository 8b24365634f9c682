/*
 * Holds the views of one comment row so CommentExpandableAdapter.getChildView can refill a
 * recycled row without looking views up again. A comment the user wrote fills one group of fields,
 * and any other comment fills the other group.
 */
package co.jaldera.showshow.commentlist;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class CommentChildViewHolder {
	RelativeLayout normalPanel;
	RelativeLayout specialPanel;
	
	TextView nameText;
	TextView detailText;
	TextView timeText;
	TextView durationText;
	TextView priceText;
	TextView stateText;
	TextView countText;
	LinearLayout avatarContainer;
	TextView titleText;
	TextView subtitleText;
	TextView valueText;
	LinearLayout avatarContainerSecond;
	/**
	 * avatarView is added to avatarContainerSecond and avatarViewSecond to avatarContainer, so
	 * each name points at the other container.
	 */
	HeadView avatarView;
	HeadView avatarViewSecond;
	final CommentExpandableAdapter owner;

	CommentChildViewHolder(CommentExpandableAdapter owner) {
		this.owner = owner;
	}
}
