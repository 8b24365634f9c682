/*
 * Holds the image and container views of one inflated gallery item, so ImageGalleryAdapter.getView
 * can reuse them through the view's tag instead of looking them up again.
 */
package co.jaldera.showshow.global;

import android.widget.FrameLayout;
import android.widget.ImageView;

final class GalleryViewHolder {
	ImageView image;
	FrameLayout container;
	final ImageGalleryAdapter outer;
	GalleryViewHolder(ImageGalleryAdapter adapter){
		outer = adapter;
	}
	
}
