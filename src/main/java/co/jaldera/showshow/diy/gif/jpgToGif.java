package co.jaldera.showshow.diy.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.MedianCutQuantizer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Makes the animated preview of a DIY wallpaper: the preview shots, in order, as the frames of a
 * looping GIF, two seconds each (the shots are taken two seconds apart), at most 320 pixels wide.
 */
public final class jpgToGif {
	private static final int MAX_WIDTH = 320;

	private jpgToGif() {
	}

	/** Returns false when a shot can't be read or the GIF can't be written. */
	public static boolean toGif(String[] jpgPaths, String gifPath) {
		OutputStream out = null;
		try {
			GifEncoder encoder = null;
			int width = 0, height = 0;
			for (String path : jpgPaths) {
				Bitmap frame = BitmapFactory.decodeFile(path);
				if (frame == null) {
					return false;
				}
				if (encoder == null) {
					width = Math.min(MAX_WIDTH, frame.getWidth());
					height = Math.max(1, frame.getHeight() * width / frame.getWidth());
					out = new BufferedOutputStream(new FileOutputStream(gifPath));
					encoder = new GifEncoder(out, width, height, 0);
				}
				Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
				int[] rgb = new int[width * height];
				scaled.getPixels(rgb, 0, width, 0, 0, width, height);
				encoder.addImage(rgb, width, new ImageOptions().setColorQuantizer(MedianCutQuantizer.INSTANCE)
						.setDelay(2, TimeUnit.SECONDS));
			}
			if (encoder == null) {
				return false;
			}
			encoder.finishEncoding();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
