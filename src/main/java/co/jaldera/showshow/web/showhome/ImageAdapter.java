/*
 * Supplies the image cells of one trend row's grid. Each cell is an ImageView sized from the
 * owning TrendAdapter's viewWidth and screenWidth, and it is tagged with its holder and the row
 * position that ImageClickListener later reads. URLs the loader reports as cached are decoded
 * synchronously at the cell's size, and the rest go to the inherited displayImage call.
 * TrendAdapter builds a new instance on every row bind, so urls and position describe the row
 * being bound.
 */
package co.jaldera.showshow.web.showhome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AsyncImageAdapter;

import java.util.List;

final class ImageAdapter extends AsyncImageAdapter {
	
	final TrendAdapter owner;
	final private List urls;
	final int position;
	/**
	 * Size of urls, taken once at construction; getCount reports this value even if the list
	 * changes later.
	 */
	final int count;
	ImageAdapter(TrendAdapter adapter, List urls, int position) {
		super();
		this.owner = adapter;
		this.urls = urls;
		this.position = position;
		this.count = urls.size();
	}
	public final int getCount() {
		return count;
	}

	public final Object getItem(int index) {
		return urls.get(index);
	}

	public final long getItemId(int index) {
		return index;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		ImageHolder holder = new ImageHolder(owner);
		// Border width in pixels. It is subtracted from every cell side and reused below as
		// padding, so a bitmap plus its padding fits inside the cell.
		int h = owner.activity.getResources().getDimensionPixelSize(R.dimen.border_mini_width);
		if (convertView == null) {
			convertView = owner.activity.getLayoutInflater().inflate(R.layout.item_show_trend_image, null);
			assert(convertView != null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The default cell is a square a third of the view width minus the border; for
			// example, viewWidth 300 and h 2 give 98 by 98.
			holder.image.setLayoutParams(new LinearLayout.LayoutParams(owner.viewWidth / 3 - h, owner.viewWidth / 3 - h));
			// tag keys for the holder and the row position of the trend
			convertView.setTag(R.drawable.accessory_a, holder);
			convertView.setTag(R.drawable.accessory_b, position);
		} else {
			holder = (ImageHolder) convertView.getTag(R.drawable.accessory_a);
		}
		assert(holder != null);
		// Views wider than 450 get a fixed square cell instead of a third of the width.
		if (owner.viewWidth > 450) {
			holder.image.setLayoutParams(new LinearLayout.LayoutParams(150 - h, 150 - h));
		}
		// A lone image gets a taller cell picked by screen-width band (up to 480, up to 720, above
		// 720); for example, screenWidth 600 gives 146 - h by 236 - h.
		if (urls.size() == 1) {
			if (owner.screenWidth <= 480) {
				holder.image.setLayoutParams(new LinearLayout.LayoutParams(98 - h, 159 - h));
			}
			else if (owner.screenWidth <= 720) {
				holder.image.setLayoutParams(new LinearLayout.LayoutParams(
						146 - h, 236 - h));
			} else if (owner.screenWidth > 720) {
				holder.image.setLayoutParams(new LinearLayout.LayoutParams(
						220 - h, 356 - h));
			}
		}
		// These params are whichever size was set last above, and they decide the decode size in
		// the cached branch.
		ViewGroup.LayoutParams param = holder.image.getLayoutParams();
		assert(param != null);
		// Depending on mImageLoader.isCached for the URL, the bitmap is set here at the cell size.
		// Otherwise it goes through displayImage with the URL kept in the tag.
		if (mImageLoader.isCached((String) urls.get(index))) {
			holder.image.setTag(null);
			// -2 is WRAP_CONTENT. Both branches pick the same decode size: the single-image band
			// size, or else the cell's own width and height.
			if (param.width != -2 && param.height != -2) {
				if (urls.size() == 1) {
					if (owner.screenWidth <= 480) {
						holder.image.setImageBitmap(this.mImageLoader.loadImageSync((String) urls.get(index), 
								new com.nostra13.universalimageloader.core.assist.ImageSize(98 - h, 159 - h)));
					} else if (owner.screenWidth <= 720) {
						holder.image.setImageBitmap(this.mImageLoader.loadImageSync((String) urls.get(index), 
								new com.nostra13.universalimageloader.core.assist.ImageSize(146 - h, 236 - h)));
					} else if (owner.screenWidth > 720) {
						holder.image.setImageBitmap(this.mImageLoader.loadImageSync((String) urls.get(index), 
								new com.nostra13.universalimageloader.core.assist.ImageSize(220 - h, 356 - h)));
					}
				} else {
					holder.image.setImageBitmap(this.mImageLoader.loadImageSync((String) urls.get(index), 
							new com.nostra13.universalimageloader.core.assist.ImageSize(param.width, param.height)));
				}
			} else {
				if (urls.size() == 1) {
					if (owner.screenWidth <= 480) {
						holder.image.setImageBitmap(this.mImageLoader.loadImageSync((String) urls.get(index), 
								new com.nostra13.universalimageloader.core.assist.ImageSize(98 - h, 159 - h)));
					} else if (owner.screenWidth <= 720) {
						holder.image.setImageBitmap(this.mImageLoader.loadImageSync((String) urls.get(index), 
								new com.nostra13.universalimageloader.core.assist.ImageSize(146 - h, 236 - h)));
					} else if (owner.screenWidth > 720) {
						holder.image.setImageBitmap(this.mImageLoader.loadImageSync((String) urls.get(index), 
								new com.nostra13.universalimageloader.core.assist.ImageSize(220 - h, 356 - h)));
					}
				} else {
					holder.image.setImageBitmap(this.mImageLoader.loadImageSync((String) urls.get(index), 
							new com.nostra13.universalimageloader.core.assist.ImageSize(param.width, param.height)));
				}
			}
			// Padding by h on every side leaves room for the border around the synchronously
			// loaded bitmap.
			holder.image.setPadding(h, h, h, h);
			
		} else {
			// The URL is stored on the image view before displayImage. The cached branch clears
			// this tag instead, so a reused view does not keep another cell's URL.
			holder.image.setTag((String) urls.get(index));
			this.displayImage((String) urls.get(index), holder.image);
		}
		return convertView;
	}
}
