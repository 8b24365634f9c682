/*
 * Opens the full-screen viewer when a grid image is tapped. The tapped cell's tag gives the trend
 * row, and that row's image list is handed to MyApplication as pending items, while the intent
 * carries the tapped image's index.
 */
package co.jaldera.showshow.web.showhome;

import co.jaldera.showshow.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.global.ActFullScreen;

final class ImageClickListener implements AdapterView.OnItemClickListener {
	
	final TrendAdapter owner;
	ImageClickListener(TrendAdapter adapter) {
		this.owner = adapter;
	}
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (view != null) {
			// tag key under which the row position of the trend is stored
			Object obj = view.getTag(R.drawable.accessory_b);
			// Views without the row-position tag are ignored.
			if (obj == null) {
				return;
			}
			if (obj instanceof Integer) {
				int parentPosition = (Integer) obj;
				Intent intent = new Intent(owner.activity, ActFullScreen.class);
				// This position is the image's index within the grid, not the trend row.
				intent.putExtra("position", position);
				intent.putExtra("isClear", true);
				intent.putExtra("type", "showhome");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				owner.activity.startActivity(intent);
				MyApplication.instance.setPendingItems(
						((TrendItem) owner.items.get(parentPosition)).images);
			}
		}
	}
}
