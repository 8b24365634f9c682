/*
 * Feeds a two-column grid of tag images, each cell sized once from the grid width; tapping a cell
 * opens a name search for that tag. getView keeps a CategoryGridHolder in the row tag so a
 * recycled cell reuses its ImageView, and the adapter also serves as the grid's item click
 * listener.
 */
package co.jaldera.showshow.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.model.online.TagInfo;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchByName;

import java.util.List;

public final class CategoryGridAdapter extends AsyncImageAdapter implements
		AdapterView.OnItemClickListener {

	private Context context;
	private List items;
	/**
	 * Captured at construction, so later changes to the list do not change getCount.
	 */
	private int count;
	private int itemWidth;
	private int itemHeight;

	// 图片按 295:540 的高宽比显示
	public CategoryGridAdapter(Context context, List items, int gridViewWidth) {
		this.context = context.getApplicationContext();
		this.items = items;
		count = items.size();
		// Two columns share the width left after three vertical margins; e.g. grid 720 px and
		// margin 16 px gives (720 - 48) / 2 = 336 px, and the height below is 336 * 295 / 540 =
		// 183 px after integer division.
		itemWidth = (gridViewWidth - (int) (this.context.getResources()
				.getDimension(R.dimen.margin_vertical_normal) * 3)) / 2;
		itemHeight = itemWidth * 295 / 540;
	}

	private TagInfo getItemAt(int position) {
		return (TagInfo) items.get(position);
	}

	/**
	 * Drops the list and context references so they can be collected; the adapter is not meant to
	 * be used afterwards.
	 */
	public final void clear() {
		items = null;
		context = null;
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

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CategoryGridHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.gv_item_category_grid, null);
			holder = new CategoryGridHolder(this);

			holder.image = (ImageView) view
					.findViewById(R.id.gv_item_cate_icon);
			holder.image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));

			view.setTag(holder);
		} else {
			holder = (CategoryGridHolder) view.getTag();
		}

		TagInfo item = getItemAt(position);
		displayImage(item.image, holder.image, R.drawable.img_empty);
		return view;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		TagInfo item = getItemAt(position);
		ActSearchByName.show(context, item.name, SearchType.Lable);
	}
}
