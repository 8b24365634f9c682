/*
 * Base list adapter that routes image work through the shared ImageLoader. It covers disk-cache
 * checks, synchronous local loads, background preloads, and display into ImageViews with an
 * optional placeholder. It also implements the scroll listener. While the list is flinging,
 * mFlying is true for subclasses to read. It is false in every other scroll state.
 */
package co.jaldera.showshow.global;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import co.jaldera.lib.image.loader.DisplayOption;
import co.jaldera.lib.image.loader.DisplayOptions;
import co.jaldera.lib.image.loader.ImageLoader;

public abstract class AsyncImageAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	/**
	 * Changes only when this adapter is registered as the list's scroll listener; otherwise it
	 * stays false.
	 */
	protected boolean mFlying = false;
	protected ImageLoader mImageLoader;

	protected AsyncImageAdapter() {
		super();
		this.mImageLoader = ImageLoader.getInstance();
	}
	
	protected boolean isImageInDisk(String url) {
		return mImageLoader.isInDiskCache(url);
	}
	
	protected Bitmap loadImageLocal(String url) {
		return mImageLoader.loadLocal(url);
	}
	
	protected void loadImageAsync(String url) {
		mImageLoader.loadImage(url, DisplayOptions.DEFAULT);
	}
	
	protected void displayImage(String url, ImageView imageView) {
		// -1 selects the branch that passes the URL to the loader without a placeholder.
		displayImage(url, imageView, -1);
	}
	
	protected void displayImage(String url, ImageView imageView, int defaultId) {
		// A placeholder is used only for a positive resource id. With an empty or null URL, the
		// placeholder is set directly and the loader is skipped. With id 0 or below, the URL
		// always goes to the loader as is.
		if (defaultId > 0) {
			if (TextUtils.isEmpty(url)) {
				imageView.setImageResource(defaultId);
			} else {
				mImageLoader.displayImage(url, imageView, new DisplayOption(defaultId));
			}
		} else {
			mImageLoader.displayImage(url, imageView);
		}
	}
	
	protected void cancelDisplay(ImageView imageView) {
		mImageLoader.cancelDisplayTask(imageView);
	}
	
	@Override
	@SuppressWarnings("unused")
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		/* do nothing */
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle and touch-scroll states both clear the flag.
		if (scrollState == SCROLL_STATE_FLING) {
			mFlying = true;
		} else {
			mFlying = false;
		}
	}
}
