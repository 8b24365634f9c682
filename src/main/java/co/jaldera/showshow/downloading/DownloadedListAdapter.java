package co.jaldera.showshow.downloading;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The finished downloads: name and the file they were saved to. */
final class DownloadedListAdapter extends BaseAdapter {
	private final Activity activity;
	private final List items;

	DownloadedListAdapter(Activity activity, List items) {
		this.activity = activity;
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
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
		DownloadItem item = (DownloadItem) items.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.info.name);
		((TextView) row.findViewById(android.R.id.text2)).setText(item.info.savePath);
		return row;
	}
}
