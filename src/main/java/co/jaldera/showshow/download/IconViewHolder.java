/*
 * Holds the icon and label views of one emoticon row, stored as the row's tag.
 */
package co.jaldera.showshow.download;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder{
	
	final IconListAdapter adapter;
	TextView label;
	ImageView icon;
	
	IconViewHolder(IconListAdapter adapter) {
		this.adapter = adapter;
	}
}
