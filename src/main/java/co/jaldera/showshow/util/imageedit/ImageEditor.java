package co.jaldera.showshow.util.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.view.cropview.CropImageView;
import co.jaldera.showshow.view.cropview.CropBox;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picture editing: the crop of a CropImageView (startCrop places a crop box of the given ratio,
 * at least minWidth x minHeight, after looking for faces off the UI thread; cropBitmap cuts the
 * picture to it) and the plain operations the DIY and profile screens use (scale, rotate, round
 * corners, save to a file).
 */
public final class ImageEditor {

	final Context context;
	CropImageView view;
	Bitmap bitmap;
	Handler handler;
	int ratioWidth;
	int ratioHeight;
	float minWidth;
	float minHeight;
	boolean hasFaces;
	CropBox cropBox;
	Runnable onComplete;
	/** Set by the screens once the crop has been applied. */
	public boolean cropped;

	public ImageEditor(Context context) {
		this.context = context;
	}

	public ImageEditor(Context context, CropImageView view, Bitmap bitmap, int ratioWidth, int ratioHeight,
			float minWidth, float minHeight, Handler handler) {
		this(context);
		this.view = view;
		this.bitmap = bitmap;
		this.ratioWidth = ratioWidth;
		this.ratioHeight = ratioHeight;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.handler = handler;
	}

	/** Places the crop box on bitmap: faces are looked for on a worker thread, the box set on the handler's. */
	public void startCrop(Bitmap bitmap) {
		this.bitmap = bitmap;
		new Thread(new RunAndNotifyTask(this, new FaceDetectTask(this), handler)).start();
	}

	public void setBitmap(Bitmap bitmap) {
		startCrop(bitmap);
	}

	/** The part of bitmap inside the crop box; bitmap itself when there is no box. */
	public Bitmap cropBitmap(Bitmap bitmap) {
		if (cropBox == null) {
			return bitmap;
		}
		Rect r = cropBox.getCropRect();
		r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** A copy with corners rounded to radius pixels. */
	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		return roundCorners(bitmap, radius);
	}

	public static Bitmap toRounded(Bitmap bitmap, int radius) {
		return roundCorners(bitmap, radius);
	}

	/** The head images: the picture with rounded corners. */
	public Bitmap editBitmap(Bitmap bitmap, int radius) {
		return roundCorners(bitmap, radius);
	}

	/** The effect previews: the picture with rounded corners. */
	public Bitmap process(Bitmap bitmap, int radius) {
		return roundCorners(bitmap, radius);
	}

	/** Saves as PNG in the app's files; the path, or null when it cannot be written. */
	public static String saveBitmap(Bitmap bitmap, Context context) {
		return save(bitmap, new File(context.getFilesDir(), "edit_" + System.currentTimeMillis() + ".png"));
	}

	/** Saves as PNG in the shared tmp folder, where other apps can read it. */
	public static String saveShareImage(Bitmap bitmap, Context context) {
		return save(bitmap, new File(StoragePaths.tmpPath, "share.png"));
	}

	private static String save(Bitmap bitmap, File file) {
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
