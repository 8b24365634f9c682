package co.jaldera.showshow.view.cropview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A crop rectangle on the picture of a CropImageView, kept in picture coordinates, at the given
 * width:height ratio and no smaller than the given size; the view's image matrix maps it for drawing.
 */
public final class CropBox {
	private final CropImageView view;
	private final int ratioWidth;
	private final int ratioHeight;
	private final float minWidth;
	private final float minHeight;
	Matrix matrix = new Matrix();
	private Rect imageRect = new Rect();
	private RectF cropRect = new RectF();
	private boolean focused;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropBox(CropImageView view, int ratioWidth, int ratioHeight, float minWidth, float minHeight) {
		this.view = view;
		this.ratioWidth = ratioWidth;
		this.ratioHeight = ratioHeight;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
	}

	/** matrix maps the picture to the view; imageRect is the picture, cropRect the box in it. */
	public final void setup(Matrix matrix, Rect imageRect, RectF cropRect) {
		this.matrix = new Matrix(matrix);
		this.imageRect = new Rect(imageRect);
		this.cropRect = new RectF(cropRect);
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
	}

	/** The box in picture coordinates. */
	public final Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	private RectF onScreen() {
		RectF r = new RectF();
		matrix.mapRect(r, cropRect);
		return r;
	}

	final boolean contains(float x, float y) {
		return onScreen().contains(x, y);
	}

	final boolean isNearCorner(float x, float y) {
		RectF r = onScreen();
		float slop = 24 * view.getResources().getDisplayMetrics().density;
		return Math.abs(x - r.right) < slop && Math.abs(y - r.bottom) < slop;
	}

	private float toPicture(float screenDistance) {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X] == 0 ? screenDistance : screenDistance / values[Matrix.MSCALE_X];
	}

	/** Moves the box by a screen distance, kept inside the picture. */
	final void moveBy(float dx, float dy) {
		float x = Math.max(imageRect.left - cropRect.left, Math.min(toPicture(dx), imageRect.right - cropRect.right));
		float y = Math.max(imageRect.top - cropRect.top, Math.min(toPicture(dy), imageRect.bottom - cropRect.bottom));
		cropRect.offset(x, y);
	}

	/** Widens or narrows the box by a screen distance, keeping its ratio, minimum size and the picture's bounds. */
	final void growBy(float dx) {
		float width = Math.max(Math.max(minWidth, minHeight * ratioWidth / ratioHeight), cropRect.width() + toPicture(dx));
		width = Math.min(width, Math.min(imageRect.right - cropRect.left,
				(imageRect.bottom - cropRect.top) * ratioWidth / (float) ratioHeight));
		cropRect.right = cropRect.left + width;
		cropRect.bottom = cropRect.top + width * ratioHeight / ratioWidth;
	}

	final void draw(Canvas canvas) {
		RectF r = onScreen();
		Path outside = new Path();
		outside.addRect(0, 0, view.getWidth(), view.getHeight(), Path.Direction.CW);
		outside.addRect(r, Path.Direction.CCW);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(focused ? 136 : 80, 0, 0, 0));
		canvas.drawPath(outside, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(focused ? Color.rgb(255, 136, 0) : Color.WHITE);
		canvas.drawRect(r, paint);
	}
}
