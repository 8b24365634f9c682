package co.jaldera.showshow.downloading;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.jaldera.showshow.R;

import java.util.List;

/** The unfinished downloads: name, part loaded, and a button that lets a paused one go on. */
final class ItemListAdapter extends BaseAdapter {
	private final Activity activity;
	private final DownloadView view;
	private final List items;

	ItemListAdapter(Activity activity, DownloadView view, List items) {
		this.activity = activity;
		this.view = view;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.downloading_item, parent, false);
		final DownloadItem item = (DownloadItem) items.get(position);
		((TextView) row.findViewById(R.id.downloading_item_name)).setText(item.info.name);
		((TextView) row.findViewById(R.id.downloading_item_progress)).setText(item.getProgress() + "%");
		row.findViewById(R.id.downloading_item_resume).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.resumeItem(item);
			}
		});
		return row;
	}
}
