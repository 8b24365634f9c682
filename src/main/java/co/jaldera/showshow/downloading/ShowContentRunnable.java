package co.jaldera.showshow.downloading;

import android.view.View;
import android.widget.ListView;

/** Both lists are read: both show. */
final class ShowContentRunnable implements Runnable {
	private final ActDownloading activity;
	private final View containerIL;
	private final ListView listIL;
	private final View containerDL;
	private final ListView listDL;
	private final View bottom;

	ShowContentRunnable(ActDownloading activity, View containerIL, ListView listIL, View containerDL, ListView listDL, View bottom) {
		this.activity = activity;
		this.containerIL = containerIL;
		this.listIL = listIL;
		this.containerDL = containerDL;
		this.listDL = listDL;
		this.bottom = bottom;
	}

	@Override
	public void run() {
		containerIL.setVisibility(View.VISIBLE);
		listIL.setVisibility(View.VISIBLE);
		containerDL.setVisibility(View.VISIBLE);
		listDL.setVisibility(View.VISIBLE);
		bottom.setVisibility(View.VISIBLE);
	}
}
