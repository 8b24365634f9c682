/*
 * Caches one app row's icon, title, subtitle and action button views, filled once in
 * AppListAdapter.getView and kept as the row's tag.
 */
package co.jaldera.showshow.download;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder{
	
	final AppListAdapter adapter;
	TextView nameText;
	TextView sizeText;
	Button actionButton;
	ImageView icon;
	
	AppViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
