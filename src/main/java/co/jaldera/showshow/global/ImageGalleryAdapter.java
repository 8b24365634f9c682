/*
 * Feeds an endless, wrapping gallery whose list entries serve as keys for the inherited
 * mImageLoader. Each getView shows a cached bitmap at once when there is one. Otherwise it shows
 * the screen's loading view, starts a thread that calls refreshGallery on the screen after three
 * seconds, and asks the loader to display the image. When useOriginal is set and a key contains an
 * underscore, the key cut at its last underscore is loaded instead.
 */
package co.jaldera.showshow.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;

import java.util.List;

final class ImageGalleryAdapter  extends AsyncImageAdapter {
	
	final Context context;
	/**
	 * Entries are cast to String. The list must be non-empty, since every position is reduced
	 * modulo its size.
	 */
	final List items;
	final ActFullScreen screen;
	final MyApplication app;
	private final boolean useOriginal;
	private ImageView currentImage;
	
	public ImageGalleryAdapter(ActFullScreen screen, Context context, List list, final boolean useOriginal) {
		super();
		this.screen = screen;
		this.context = context;
		this.items = list;
		this.useOriginal = useOriginal;
		app = (MyApplication) context.getApplicationContext();
	}
	
	/**
	 * Integer.MAX_VALUE lets the gallery scroll almost without end; getItem, getItemId and getView
	 * fold positions back into the list with a modulo.
	 */
	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	/**
	 * Returns the folded index, not the list entry: with 5 items, position 12 gives 2.
	 */
	public final Object getItem(int position) {
		return position % items.size();
	}

	public final long getItemId(int position) {
		return position % items.size();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater vi = screen.getLayoutInflater();
		// A fresh holder is made on every call, but it is replaced by the tagged one when a view
		// is recycled.
		GalleryViewHolder holder = new GalleryViewHolder(this);
        if (convertView == null) {
        	convertView = vi.inflate(R.layout.simple_bitmup_item, null);
	        assert convertView != null;
	        holder.image = (ImageView) convertView.findViewById(R.id.img_view);
	        holder.container = (FrameLayout) convertView.findViewById(R.id.bitmup_img_container);
	        // Gallery.LayoutParams make the container fill the gallery cell.
	        holder.container.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
	        holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        convertView.setTag(holder);
        } else {
        	holder = (GalleryViewHolder) convertView.getTag();
        }
        
        final int count = items.size();
        // Folding lets the position index the list: with 3 items, position 7 becomes 1.
        position %= count;
        // Shows the cached bitmap for the full key first; the branches below may overwrite it.
        if ( mImageLoader.hasCache((String) items.get(position))) {
        	holder.image.setImageBitmap(mImageLoader.getCachedBitmap((String)items.get(position)));
        }
        // For a key a_b_c with useOriginal true, the key a_b is used. Without an underscore, or
        // with useOriginal false, the key is used as is.
        if(((String)items.get(position)).contains("_") && useOriginal == true ) {
        	if(mImageLoader.hasCache(((String)items.get(position)).substring(0, ((String)items.get(position)).lastIndexOf("_"))) ){
        		holder.image.setImageBitmap(mImageLoader.getCachedBitmap(((String)items.get(position)).substring(0, ((String)items.get(position)).lastIndexOf("_"))));
        	}else {
        		// The loading view is made visible here; the started task only triggers
        		// refreshGallery on the screen three seconds later.
        		screen.loadingView.setVisibility(View.VISIBLE);
        		final Thread t = new Thread(new DelayedHideTask(this));
        		t.start();
        		mImageLoader.display(((String)items.get(position)).substring(0, ((String)items.get(position)).lastIndexOf("_")), holder.image);
        	}
        } else {
        	if(mImageLoader.hasCache((String)items.get(position)) ) {
        		holder.image.setImageBitmap(mImageLoader.getCachedBitmap((String)items.get(position)));
        	} else {		
        		screen.loadingView.setVisibility(View.VISIBLE);
        		final Thread t = new Thread(new DelayedHideTaskB(this));
        		t.start();
        		mImageLoader.display((String)items.get(position), holder.image);
        	}
        }
		// currentImage tracks the image view of the most recently returned item.
		currentImage = holder.image;
        return convertView;
	}
}
