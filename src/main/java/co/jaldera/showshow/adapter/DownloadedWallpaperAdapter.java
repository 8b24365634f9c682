/*
 * Backs the list of downloaded wallpapers shown by FragDownloadingWallpaper. Rows are inflated
 * from the completed-resource layout through the fragment's activity, their views are kept in a
 * DownloadedWallpaperHolder on the row tag, and they are filled with the name, type label and size
 * of each WallpaperFileItem. Taps on any row's action button come to this one listener, which
 * passes the item stored on that button to the fragment.
 */
package co.jaldera.showshow.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.model.WallpaperFileItem;
import co.jaldera.showshow.ui.FragDownloadingWallpaper;

import java.util.LinkedList;
import java.util.List;

public final class DownloadedWallpaperAdapter extends AsyncImageAdapter implements OnClickListener {
	private final FragDownloadingWallpaper fragment;
	private final List items;
	private final int count;

	public DownloadedWallpaperAdapter(FragDownloadingWallpaper fragment, final List items) {
		this.fragment = fragment;
		// The list is copied and its size captured once, so rows reflect the list as it was passed
		// in; later changes need a new adapter.
		this.items = new LinkedList(items);
		this.count = this.items.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(final int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	private WallpaperFileItem getItemAt(final int i) {
		// Every element must be a WallpaperFileItem, or this cast throws ClassCastException.
		return (WallpaperFileItem) items.get(i);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			// Uses fragment.getActivity() for every fresh row, so rows can only be inflated while
			// the fragment is attached to an activity; otherwise getActivity() returns null.
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.item_local_resource_complete, null);

			DownloadedWallpaperHolder holder = new DownloadedWallpaperHolder(this);

			holder.titleText = (TextView) convertView
					.findViewById(R.id.item_local_resource_title);

			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.item_local_resource_thumb);

			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.item_local_resource_desc);

			holder.detailText = (TextView) convertView
					.findViewById(R.id.item_local_resource_info);

			holder.actionButton = convertView
					.findViewById(R.id.item_local_resource_action);

			holder.actionButton.setOnClickListener(this);

			convertView.setTag(holder);
		}

		final WallpaperFileItem item = getItemAt(position);

		DownloadedWallpaperHolder holder = (DownloadedWallpaperHolder) convertView.getTag();

		// The button is tagged again on every bind, so a recycled row always hands onClick its
		// current item.
		holder.actionButton.setTag(item);

		holder.titleText.setText(item.name);
		holder.subtitleText.setText(item.typeLabel);
		holder.detailText.setText(item.sizeText);

		// For attachments the pending load is cancelled and the default icon is shown, so the
		// thumbnail never keeps whatever the recycled view last showed.
		if (item.type == ResourceType.Attachment) {
			cancelDisplay(holder.thumbnail);
			holder.thumbnail.setImageResource(R.drawable.icon_attachment_default);
		} else {
			displayImage(item.iconUrl, holder.thumbnail, R.drawable.icon_local_resource_default);
		}

		return convertView;
	}

	@Override
	public void onClick(final View v) {
		// Views without an item tag are ignored.
		if (v.getTag() != null) {
			WallpaperFileItem item = (WallpaperFileItem) v.getTag();
			fragment.onCompleteItemClicked(item);
		}
	}

}
