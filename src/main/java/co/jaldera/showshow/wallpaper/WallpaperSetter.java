/*
 * Sets the device wallpaper from a local image file. setWallpaper decodes the file as RGB_565 and
 * scales it against the screen size with scaleBitmap, which applies one matrix scale to the whole
 * source. It then hands the result to WallpaperManager and recycles the bitmap afterward.
 */
package co.jaldera.showshow.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import co.jaldera.showshow.model.PicMaterialItem;
import co.jaldera.showshow.util.density.DensityUtil;

import java.io.FileInputStream;
import java.io.IOException;

public final class WallpaperSetter {
	private static Bitmap scaleBitmap(Bitmap origin, float widthScale, float heightScale) {
		int width = origin.getWidth();
		int height = origin.getHeight();

		Matrix matrix = new Matrix();

		matrix.postScale(widthScale, heightScale);

		return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
	}

	public static void setWallpaper(Activity activity, PicMaterialItem node) {
		Bitmap bitmap;
		FileInputStream inputStream;
		try {
			inputStream = new FileInputStream(node.localPath);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = false; // 关闭防抖
			opts.inPurgeable = true; // 允许内存不足时回收
			opts.inInputShareable = true; // 允许共享读取
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, opts);
			inputStream.close();
		} catch (Exception e1) {
			// Open or decode errors return silently and leave the wallpaper unchanged; a null
			// decode does the same below.
			return;
		}

		if (bitmap == null) {
			return;
		}

		float wHeight = DensityUtil.getScreenHeight(activity);
		float wWidth = DensityUtil.getScreenWidth(activity);

		float pWidth = bitmap.getWidth();
		float pHeight = bitmap.getHeight();

		// If either side is short, the larger ratio is used, so both sides reach the screen. For
		// example, 540x960 on a 1080x1920 screen gives ratios 2.0 and 2.0, which yields 1080x1920.
		if (pWidth < wWidth || pHeight < wHeight) {
			// smaller than the screen: enlarge until it covers the screen
			float widthScale = wWidth / pWidth;
			float heightScale = wHeight / pHeight;
			float scale = widthScale > heightScale ? widthScale : heightScale;
			bitmap = scaleBitmap(bitmap, scale, scale);
		} else if (pWidth > wWidth && pHeight > wHeight) {
			// This branch runs only when both sides are larger, and it shrinks the image to screen
			// height. For example, 2160x3840 on a 1080x1920 screen scales by 0.5. An image equal
			// to the screen on one side and larger on the other stays unscaled.
			float scale = wHeight / pHeight;
			bitmap = scaleBitmap(bitmap, scale, scale);
		}

		try {
			WallpaperManager wpm = WallpaperManager.getInstance(activity.getBaseContext());
			wpm.setBitmap(bitmap);
			// After setBitmap succeeds, the bitmap is recycled and must not be used again.
			if (bitmap != null) {
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
