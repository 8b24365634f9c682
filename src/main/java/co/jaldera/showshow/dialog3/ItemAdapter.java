/*
 * A list adapter for OptionPickerDialog that binds RegionEntry items to one inflated row layout
 * and reuses rows through ItemViewHolder tags.
 */
package co.jaldera.showshow.dialog3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.location.RegionEntry;

import java.util.List;

final class ItemAdapter extends BaseAdapter {
	final OptionPickerDialog outer;
	private final List items;
	/**
	 * The size is taken once at construction, so later changes to the list do not change getCount
	 * and the list must stay unchanged while the adapter is in use.
	 */
	private final int count;

		public ItemAdapter(OptionPickerDialog dialog,
				List entries) {
			super();
			outer = dialog;
			items = entries;
			count = entries.size();
	
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just positions.
		return position;
	}

	/**
	 * Each item must be a RegionEntry, because every bind casts it.
	 */
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ItemViewHolder holder;
		// A row is inflated only when no recycled view is given; its holder is stored as the tag
		// so later binds skip findViewById.
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = LayoutInflater.from(outer.activity)
					.inflate(R.layout.dialog_option_province_item, null);
			holder.label = ((TextView) convertView
					.findViewById(R.id.dialog_option_item_location));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView
					.getTag();
		}
		// Without a chosen province the list shows provinces, otherwise cities
		if (outer.selectedId == null)
			holder.label.setText(((RegionEntry) items.get(position)).provinceName);
		else
			holder.label.setText(((RegionEntry) items.get(position)).cityName);
		return convertView;
	}
}
