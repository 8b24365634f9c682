/*
 * Shows Emoticon items, each row an icon resource and a name, keeping the row's views in an
 * IconViewHolder stored as its tag. Every element of items must be an Emoticon, or the casts in
 * getView fail.
 */
package co.jaldera.showshow.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Emoticon;

import java.util.List;

public final class IconListAdapter extends BaseAdapter {
	private final List items;
	private final Context context;

	public IconListAdapter(List items, Context ctx) {
		this.items = items;
		this.context = ctx;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int i) {
		// Returns the position boxed, not the Emoticon, so callers must index the list themselves.
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A holder is allocated on every call but kept only for a newly inflated row; a recycled
		// row replaces it with the holder from its tag.
		IconViewHolder viewHolder = new IconViewHolder(this);
		View rowView;
		if(view == null) {
			rowView = LayoutInflater.from(this.context).inflate(R.layout.old_item_emoticon, null);
			viewHolder.icon = (ImageView)rowView.findViewById(R.id.icon);
			viewHolder.label = (TextView)rowView.findViewById(R.id.subtitle);
			rowView.setTag(viewHolder);
		}
		else {
			rowView = view;
			viewHolder = (IconViewHolder)view.getTag();
		}

		viewHolder.icon.setImageResource(((Emoticon)this.items.get(i)).iconRes);
		viewHolder.label.setText(((Emoticon)this.items.get(i)).name);
		return rowView;
	}
}
