/*
 * Caches the views of one CommentAdapter row: a HeadView, a container layout, several text fields,
 * a divider and an icon, plus the owning adapter.
 */
package co.jaldera.showshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class HeadViewHolder {
	
	final CommentAdapter owner;
	
	HeadViewHolder(CommentAdapter owner) {
		this.owner = owner;
	}
	
	HeadView headView;
	
	LinearLayout container;

	TextView nameText;
	TextView timeText;

	TextView sizeText;
	TextView countText;
	TextView statusText;

	View divider;
	ImageView icon;
	TextView extraText;
	 

}
