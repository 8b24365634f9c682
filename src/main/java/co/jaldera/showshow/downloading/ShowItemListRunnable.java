package co.jaldera.showshow.downloading;

import android.view.View;
import android.widget.ListView;

import android.widget.ListAdapter;

/** Shows the unfinished downloads; a tap on one lets it go on, a long tap offers to delete it. */
final class ShowItemListRunnable implements Runnable {
	private final ActDownloading activity;
	private final ListView list;
	private final ListAdapter adapter;
	private final View container;
	private final View bottom;

	ShowItemListRunnable(ActDownloading activity, ListView list, ListAdapter adapter, View container, View bottom) {
		this.activity = activity;
		this.list = list;
		this.adapter = adapter;
		this.container = container;
		this.bottom = bottom;
	}

	@Override
	public void run() {
		list.setAdapter(adapter);
		list.setOnItemClickListener(activity);
		list.setOnItemLongClickListener(activity);
		list.setVisibility(View.VISIBLE);
		container.setVisibility(View.VISIBLE);
		bottom.setVisibility(View.VISIBLE);
	}
}
