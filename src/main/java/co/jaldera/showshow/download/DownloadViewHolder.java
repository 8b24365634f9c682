/*
 * Keeps a download row's icon, texts and action button in the row tag for getView and the
 * listener.
 */
package co.jaldera.showshow.download;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class DownloadViewHolder {
	final DownloadListAdapter adapter;
	ImageView icon;
	TextView title;
	TextView subtitle;
	Button actionButton;
	
	DownloadViewHolder(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}
}
