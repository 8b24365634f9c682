/*
 * Keeps a grid cell's ImageView so a reused cell skips findViewById.
 */
package co.jaldera.showshow.web.showhome;

import android.widget.ImageView;

final class ImageHolder {
	final TrendAdapter owner;
	ImageHolder(TrendAdapter adapter) {
		this.owner = adapter;
	}
	
	ImageView image;
}
