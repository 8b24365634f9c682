/*
 * Holds the label view of one inflated row so ItemAdapter can rebind the row without another
 * lookup.
 */
package co.jaldera.showshow.dialog3;

import android.widget.TextView;

final class ItemViewHolder {
	final ItemAdapter adapter;
	TextView label;

	ItemViewHolder(ItemAdapter itemAdapter) {
		super();
		adapter = itemAdapter;
	}
}
