package co.jaldera.showshow.downloading;

import android.view.View;
import android.widget.ListView;

/** The unfinished list is being read: its place shows loading. */
final class ShowLoadingRunnable implements Runnable {
	private final ActDownloading activity;
	private final ListView list;
	private final View container;

	ShowLoadingRunnable(ActDownloading activity, ListView list, View container) {
		this.activity = activity;
		this.list = list;
		this.container = container;
	}

	@Override
	public void run() {
		list.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
	}
}
