package co.jaldera.lib.image.loader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How ImageLoader shows one image: the given drawable while it loads and when it fails or has
 * no URL, with memory and disk caching.
 */
public final class DisplayOption {

	final DisplayImageOptions options;

	public DisplayOption(int placeholderResId) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderResId)
				.showImageOnFail(placeholderResId).showImageForEmptyUri(placeholderResId)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
}
