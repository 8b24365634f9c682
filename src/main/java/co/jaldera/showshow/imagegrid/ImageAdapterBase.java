/*
 * Base for adapters whose rows each show one remote image. getView hands the view to the subclass
 * to find the ImageView and URL, then loads the image through displayImage.
 */
package co.jaldera.showshow.imagegrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.jaldera.showshow.global.AsyncImageAdapter;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public abstract class ImageAdapterBase extends AsyncImageAdapter {

    public ImageAdapterBase() {
        super();
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // Nothing is inflated here: convertView is returned unchanged, and it is null the first
	    // time a row is shown.
	    final View view = convertView;
	    final ImageView imageView = getImageView(view, position);
	    if (imageView != null) {
	        displayImage(getImageUrl(view, position), imageView, getDefaultImageResId());
	    }
	    return view;
	}
	
	/**
	 * Subclasses override this to supply a placeholder resource; the base returns -1.
	 */
	public int getDefaultImageResId() {
		return -1;
	}
	
	public ImageSize getImageSize() {
		return null;
	}
	
	public abstract String getImageUrl(View view, int position);
	
	public abstract ImageView getImageView(View view, int position);
}
