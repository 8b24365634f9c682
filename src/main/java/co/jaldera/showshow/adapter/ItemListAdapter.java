/*
 * Lists RewardItem entries as rows with an icon and a label, both built by ItemIcons from the
 * item's type. Views are found once and kept in an ItemHolder on the row's tag for reuse.
 */
package co.jaldera.showshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.reward.RewardItem;
import co.jaldera.showshow.util.icon.ItemIcons;

import java.util.List;

public final class ItemListAdapter extends BaseAdapter {

	private final Context context;
	private final List items;

	public ItemListAdapter(Context context, List items) {
		super();
		this.context = context;
		// Unlike the download adapters, the list is kept by reference and getCount reads its size
		// each time, so edits to it show once notifyDataSetChanged is called.
		this.items = items;
	}

	private RewardItem getItemAt(int i) {
		// Elements must be RewardItem, or this cast throws ClassCastException.
		return (RewardItem) items.get(i);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_double_battle, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
			holder.label = (TextView) convertView.findViewById(R.id.label_txt);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// The label fills the R.string.item_count format with the type's name from ItemIcons and
		// the item's count.
		holder.icon.setImageDrawable(ItemIcons.getItemDrawable(context, getItemAt(position).type));
		String label = context.getString(R.string.item_count, ItemIcons.getItemName(getItemAt(position).type),getItemAt(position).count);
		holder.label.setText(label);

		return convertView;
	}
}
