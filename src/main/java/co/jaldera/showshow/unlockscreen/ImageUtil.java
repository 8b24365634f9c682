package co.jaldera.showshow.unlockscreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a picture of a lock scene again, decoded and encoded anew, to another file of its folder;
 * a file that does not decode is left as it is.
 */
final class ImageUtil {

	private ImageUtil() {
	}

	static void saveJPGE_After(String source, String target) {
		save(source, target, Bitmap.CompressFormat.JPEG);
	}

	static void savePNG_After(String source, String target) {
		save(source, target, Bitmap.CompressFormat.PNG);
	}

	private static void save(String source, String target, Bitmap.CompressFormat format) {
		Bitmap bitmap = BitmapFactory.decodeFile(source);
		if (bitmap == null) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				bitmap.compress(format, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			bitmap.recycle();
		}
	}
}
