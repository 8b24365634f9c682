package co.jaldera.showshow.downloading;

import android.view.View;
import android.widget.ListView;

import android.widget.ListAdapter;
import android.widget.TextView;

import co.jaldera.showshow.R;

/** Shows the finished downloads under their count; a long tap offers to delete one. */
final class ShowDownloadedRunnable implements Runnable {
	private final ActDownloading activity;
	private final TextView count;
	private final String text;
	private final ListView list;
	private final ListAdapter adapter;
	private final View container;
	private final View bottom;

	ShowDownloadedRunnable(ActDownloading activity, TextView count, String text, ListView list, ListAdapter adapter, View container, View bottom) {
		this.activity = activity;
		this.count = count;
		this.text = text;
		this.list = list;
		this.adapter = adapter;
		this.container = container;
		this.bottom = bottom;
	}

	@Override
	public void run() {
		count.setText(text);
		list.setAdapter(adapter);
		list.setOnItemClickListener(activity);
		list.setOnItemLongClickListener(activity);
		list.setVisibility(View.VISIBLE);
		container.findViewById(R.id.downloadedempty).setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		bottom.setVisibility(View.VISIBLE);
	}
}
