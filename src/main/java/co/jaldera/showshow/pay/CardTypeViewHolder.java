/*
 * Holds a card-type row's name view so recycled rows skip lookups.
 */
package co.jaldera.showshow.pay;

import android.widget.TextView;

final class CardTypeViewHolder {
	final CardTypeAdapter adapter;
	TextView nameView;

	CardTypeViewHolder(CardTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
