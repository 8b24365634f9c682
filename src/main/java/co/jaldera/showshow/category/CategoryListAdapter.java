/*
 * Lists tags as text rows, each showing the name followed by its use count in parentheses, and
 * opens a name search for the tapped tag. Instead of a holder class, each row's tag holds a
 * SparseArray from view id to child view, filled on first bind. The list can grow through
 * addItems, which also refreshes the cached count.
 */
package co.jaldera.showshow.category;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.online.TagInfo;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchByName;

import java.util.List;

public final class CategoryListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private Context context;
	private List items;
	private int count;

	public CategoryListAdapter(Context context, List items) {
		this.context = context.getApplicationContext();
		this.items = items;
		count = items.size();
	}

	private TagInfo getItemAt(int position) {
		return (TagInfo) items.get(position);
	}

	public final void clear() {
		items = null;
		context = null;
	}

	/**
	 * Appends to the same list object passed to the constructor, so the caller's list grows too;
	 * count is refreshed here, but notifyDataSetChanged is not called.
	 */
	public final void addItems(List items) {
		this.items.addAll(items);
		count = this.items.size();
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.gv_item_category_list, null);
		}

		// Created on a row's first bind and reused whenever that row view is recycled.
		@SuppressWarnings("rawtypes")
		SparseArray holder = (SparseArray) view.getTag();
		if (holder == null) {
			holder = new SparseArray();
			view.setTag(holder);
		}

		View childView = null;
		childView = (View) holder.get(R.id.gv_item_category_list_name);
		if (childView == null) {
			childView = view.findViewById(R.id.gv_item_category_list_name);
			holder.put(R.id.gv_item_category_list_name, childView);
		}

		TextView nameView = (TextView) childView;

		// 画数字
		TagInfo item = getItemAt(position);
		int count = item.useCount;
		if (nameView != null) {
			// Counts above 99999 are capped, e.g. useCount 123456 is shown as name(99999).
			if (count > 99999) {
				count = 99999;
			}
			String string = "(" + count + ")";
			nameView.setText(item.name + string);
		}
		return view;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		TagInfo item = getItemAt(position);
		ActSearchByName.show(context, item.name, SearchType.Lable);
	}
}
