package co.jaldera.showshow.downloading;

import android.widget.BaseAdapter;

/** A download moved on: the finished list is drawn again. */
final class RefreshListRunnable implements Runnable {
	private final ActDownloading activity;
	private final BaseAdapter adapter;

	RefreshListRunnable(ActDownloading activity, BaseAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
