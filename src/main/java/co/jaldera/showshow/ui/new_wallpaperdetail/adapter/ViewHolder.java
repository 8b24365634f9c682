package co.jaldera.showshow.ui.new_wallpaperdetail.adapter;

import android.widget.LinearLayout;

import co.jaldera.showshow.view.HeadView;

/**
 * Per-cell cache that AdapterDownloadRelation keeps in a row view's tag, so a recycled row reuses
 * its container and HeadView.
 */
class ViewHolder {
	final AdapterDownloadRelation adapter;
	ViewHolder(final AdapterDownloadRelation adapter) {
		this.adapter = adapter;
	}
	LinearLayout container;
	HeadView headView;
}
