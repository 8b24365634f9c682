/*
 * Caches the icon and label views of one ItemListAdapter row, with its owning adapter.
 */
package co.jaldera.showshow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {

	final ItemListAdapter owner;

	ItemHolder(ItemListAdapter owner) {
		super();
		this.owner = owner;
	}

	ImageView icon;

	TextView label;
}
