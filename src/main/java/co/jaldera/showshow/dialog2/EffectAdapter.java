/*
 * Supplies the effect dialog's list rows from its names array. It inflates one text row layout for
 * each new view and reuses recycled views through a holder kept in the view tag.
 */
package co.jaldera.showshow.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.jaldera.showshow.R;

final class EffectAdapter extends BaseAdapter {
	final EffectDialog dialog;

	EffectAdapter(EffectDialog dialog) {
		this.dialog = dialog;
	}

	public final int getCount() {
		return dialog.effectCount;
	}

	public final Object getItem(int position) {
		// position must be below effectCount, which the dialog sets to the names array length.
		return dialog.effectNames[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call but thrown away when a recycled view already has
		// one in its tag.
		EffectViewHolder viewHolder = new EffectViewHolder(dialog);
		if (convertView == null) {
			convertView = LayoutInflater.from(dialog.activity).inflate(
					R.layout.settings_cancel_item, null);
			assert convertView != null;

			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EffectViewHolder) convertView.getTag();
		}
		viewHolder.textView.setText(dialog.effectNames[position]);
		return convertView;
	}
}
