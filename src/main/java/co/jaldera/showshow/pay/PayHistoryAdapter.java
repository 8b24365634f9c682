/*
 * Adapter for ActPayHistory's PayRecord rows of time, amount and status. It shares its record list
 * with the activity, so appendRecords grows both. Its getView requests further pages through the
 * presenter as the last loaded row is drawn.
 */
package co.jaldera.showshow.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import co.jaldera.showshow.R;

final class PayHistoryAdapter extends BaseAdapter {

	final ActPayHistory history;
	private int count = 0;
	private final List records;

	PayHistoryAdapter(ActPayHistory history, List records) {
		this.history = history;
		this.records = records;
		// count is cached and refreshed only by appendRecords, so records added by other means are
		// not shown until then.
		this.count = records.size();
	}
	
	public void appendRecords(List records) {
		this.records.addAll(records);
		this.count = this.records.size();
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		return this.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayHistoryViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new PayHistoryViewHolder(this);
			convertView = LayoutInflater.from(this.history).inflate(
					R.layout.list_item_pay_record, null);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.time_text);
			viewHolder.amountView = (TextView) convertView
					.findViewById(R.id.amount_text);
			viewHolder.statusView = (TextView) convertView
					.findViewById(R.id.status_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PayHistoryViewHolder) convertView.getTag();
		}

		viewHolder.timeView.setText(((PayRecord) this.records.get(position)).createTime);
		viewHolder.amountView.setText(((PayRecord) this.records.get(position)).amount);
		viewHolder.statusView.setText(((PayRecord) this.records.get(position)).status);
		
		// near the end of the loaded rows, request the next page if one is left
		if (position + 2 > history.pageStart && history.pageType < history.selectedIndex) {
			history.pageType++;
			history.presenter.requestOneKeyCards(history.pageType);
		}

		return convertView;
	}

}
