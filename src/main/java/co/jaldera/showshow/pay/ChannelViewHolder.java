/*
 * Caches a bank-channel row's icon and label views for ChannelAdapter's view recycling.
 */
package co.jaldera.showshow.pay;

import android.widget.ImageView;
import android.widget.TextView;

final class ChannelViewHolder {

	final ChannelAdapter adapter;
	ImageView iconView;
	TextView nameView;

	ChannelViewHolder(ChannelAdapter adapter) {
		this.adapter = adapter;
	}

}
