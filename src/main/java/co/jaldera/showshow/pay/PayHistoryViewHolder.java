/*
 * Caches a pay-record row's time, amount and status views for PayHistoryAdapter's recycling.
 */
package co.jaldera.showshow.pay;

import android.widget.TextView;

final class PayHistoryViewHolder {

	final PayHistoryAdapter adapter;
	TextView timeView;
	TextView amountView;
	TextView statusView;

	PayHistoryViewHolder(PayHistoryAdapter adapter) {
		this.adapter = adapter;
	}

}
