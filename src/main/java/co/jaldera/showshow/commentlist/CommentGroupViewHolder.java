/*
 * Caches a group row's title and divider so getGroupView can rebind recycled rows without new
 * lookups.
 */
package co.jaldera.showshow.commentlist;

import android.view.View;
import android.widget.TextView;

final class CommentGroupViewHolder {
	TextView titleText;
	View divider;
	final CommentExpandableAdapter owner;

	CommentGroupViewHolder(CommentExpandableAdapter owner) {
		this.owner = owner;
	}
}
