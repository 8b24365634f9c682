/*
 * Handles taps on a row's preview area: it takes the position from the view's tag, looks up that
 * item and posts a VisibilityToggler for it and the row's install button through the adapter.
 */
package co.jaldera.showshow.adapter2;

import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.model.item.ItemSummary;

final class PreviewClickListener implements View.OnClickListener {
	
	private final ViewHolder holder;
	final ResourceGridAdapter adapter;
	
	PreviewClickListener(ResourceGridAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (v != null && v instanceof LinearLayout) {
			int position = ((Integer) v.getTag()).intValue();
			ItemSummary item = adapter.getModel(position);
			adapter.postOnUi(new VisibilityToggler(adapter, item, holder.apkButton));
		}
	}
}
