/*
 * Caches the views of one trend row. They are found once when the row is inflated and stored as
 * the row view's tag, so TrendAdapter rebinds recycled rows without further lookups.
 */
package co.jaldera.showshow.web.showhome;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class TrendHolder {
	final TrendAdapter owner;
	TrendHolder(TrendAdapter adapter) {
		this.owner = adapter;
	}
	
	View attachedBadge;
	TextView nickNameView;
	HeadView avatar;
	TextView contentView;
	EditText contentEdit;
	TextView headlineView;
	TextView textView;
	GridView imageGrid;
	LinearLayout avatarContainer;
	LinearLayout userArea;
	View bubble;
}
