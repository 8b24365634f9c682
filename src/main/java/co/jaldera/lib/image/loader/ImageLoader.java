package co.jaldera.lib.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import co.jaldera.a.c.util.ContextHolder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * The app's image loader: Universal Image Loader with memory and disk caches, set up on first
 * use, plus the names the screens use for its calls (display, load, isCached, getBitmap...).
 */
public final class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

	private static volatile ImageLoader instance;

	static final DisplayImageOptions CACHED = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					ImageLoader loader = new ImageLoader();
					loader.init(new ImageLoaderConfiguration.Builder(ContextHolder.appContext)
							.defaultDisplayImageOptions(CACHED).build());
					instance = loader;
				}
			}
		}
		return instance;
	}

	public void displayImage(String url, ImageView view, DisplayOption option) {
		displayImage(url, view, option.options);
	}

	public void display(String url, ImageView view) {
		displayImage(url, view);
	}

	public void display(String url, ImageView view, DisplayOption option) {
		displayImage(url, view, option);
	}

	/** The flag and size of the mailbox screens do not change how the image is shown. */
	public void displayImage(String url, ImageView view, boolean round, int size) {
		displayImage(url, view);
	}

	public void loadImage(String url, ImageView view, boolean round, int size) {
		displayImage(url, view);
	}

	public void load(String url, ImageLoadingListener listener) {
		loadImage(url, listener);
	}

	public void cancelDisplay(ImageView view) {
		cancelDisplayTask(view);
	}

	/** Loads on the calling thread, from the caches or the network. */
	public Bitmap loadBitmap(String url) {
		return loadImageSync(url);
	}

	/** The image file in the disk cache; null when it is not there. */
	public String getCachePath(String url) {
		File file = url == null ? null : DiskCacheUtils.findInCache(url, getDiskCache());
		return file == null ? null : file.getAbsolutePath();
	}

	public String getLocalPath(String url) {
		return getCachePath(url);
	}

	public String getDiskCachePath(String url) {
		return getCachePath(url);
	}

	public boolean isInDiskCache(String url) {
		return getCachePath(url) != null;
	}

	public boolean isCached(String url) {
		return getCachedBitmap(url) != null || isInDiskCache(url);
	}

	public boolean hasCache(String url) {
		return isCached(url);
	}

	/** From the memory cache, else decoded from the disk cache; null when neither holds it. */
	public Bitmap getCachedBitmap(String url) {
		if (url == null) {
			return null;
		}
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, getMemoryCache());
		if (!bitmaps.isEmpty()) {
			return bitmaps.get(0);
		}
		String path = getCachePath(url);
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	public Bitmap getBitmap(String url) {
		return getCachedBitmap(url);
	}

	public Bitmap getBitmap(String url, boolean round, int size) {
		return getCachedBitmap(url);
	}

	public Bitmap loadLocal(String url) {
		return getCachedBitmap(url);
	}
}
