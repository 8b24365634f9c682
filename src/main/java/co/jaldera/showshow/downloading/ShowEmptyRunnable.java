package co.jaldera.showshow.downloading;

import android.view.View;
import android.widget.ListView;

import co.jaldera.showshow.R;

/** No download at all: the finished part says so. */
final class ShowEmptyRunnable implements Runnable {
	private final ActDownloading activity;
	private final View container;
	private final ListView list;

	ShowEmptyRunnable(ActDownloading activity, View container, ListView list) {
		this.activity = activity;
		this.container = container;
		this.list = list;
	}

	@Override
	public void run() {
		list.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		container.findViewById(R.id.downloadedempty).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.itemlistcontainer).setVisibility(View.GONE);
	}
}
