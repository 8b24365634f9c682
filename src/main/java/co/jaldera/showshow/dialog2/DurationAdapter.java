/*
 * Supplies the duration dialog's list rows. It reads the row count and label strings from the
 * owning DurationDialog and inflates one text row layout for each new view. Recycled views are
 * reused through a holder kept in the view tag.
 */
package co.jaldera.showshow.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.jaldera.showshow.R;

/**
 * 时间切换List Item
 * 
 */
final class DurationAdapter extends BaseAdapter {
	final DurationDialog dialog;
	
	DurationAdapter(DurationDialog dialog) {
		this.dialog = dialog;
	}
	
	public final int getCount() {
		return dialog.durationCount;
	}

	public final Object getItem(int position) {
		// position must be below durationCount, which the dialog sets to the label array length.
		return dialog.durationLabels[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call but thrown away when a recycled view already
		// carries one in its tag.
		DurationViewHolder viewHolder = new DurationViewHolder(dialog);
		if (convertView == null) {
			convertView = LayoutInflater.from(dialog.activity).inflate(R.layout.settings_cancel_item, null);
			assert convertView != null;

			viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_item) ;
			convertView.setTag(viewHolder) ;
		} else {
			viewHolder = (DurationViewHolder) convertView.getTag();
		}
		// Both branches leave a holder with its textView set, so the label can be applied to new
		// and recycled rows alike.
		viewHolder.textView.setText(dialog.durationLabels[position]);
		return convertView;
	}
}
