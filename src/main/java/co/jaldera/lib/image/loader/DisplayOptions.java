package co.jaldera.lib.image.loader;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener of ImageLoader.loadImage; DEFAULT only loads the image into the caches.
 */
public interface DisplayOptions extends ImageLoadingListener {

	DisplayOptions DEFAULT = new Default();

	final class Default extends SimpleImageLoadingListener implements DisplayOptions {
	}
}
