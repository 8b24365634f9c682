package co.jaldera.showshow.util.init;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.MyApplication;

/**
 * What MyApplication sets up once at start beside its own fields: the image loader and its
 * caches, which the first screens use at once.
 */
public final class AppInitializer {

	public static void init(MyApplication app) {
		ImageLoader.getInstance();
	}
}
