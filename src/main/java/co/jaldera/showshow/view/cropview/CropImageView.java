package co.jaldera.showshow.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import co.jaldera.showshow.util.imageedit.ImageEditor;

import java.util.ArrayList;

/**
 * Shows a picture fitted to the view with the crop boxes of its ImageEditor drawn over it; a drag
 * moves the focused box, a drag from its lower right corner resizes it.
 */
public class CropImageView extends ImageView {
	/** The crop boxes on the picture, drawn in order. */
	public final ArrayList<CropBox> cropBoxes = new ArrayList<CropBox>();
	ImageEditor editor;
	private Bitmap base;
	private CropBox dragged;
	private boolean resizing;
	private float lastX, lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public final void setEditImage(ImageEditor editor) {
		this.editor = editor;
	}

	/** Shows bitmap fitted and centred in the view. */
	public final void setImageBitmapResetBase(Bitmap bitmap) {
		base = bitmap;
		setImageBitmap(bitmap);
		fitBase();
	}

	public final void addCropBox(CropBox box) {
		cropBoxes.add(box);
		invalidate();
	}

	/** Drops the crop boxes; the editor's next startCrop places a new one. */
	public final void resetCropArea() {
		cropBoxes.clear();
		invalidate();
	}

	/** Zoom of the picture against its fitted size; 1 when it is fitted. */
	public final float getScale() {
		Matrix fitted = baseMatrix();
		if (fitted == null) {
			return 1f;
		}
		float[] now = new float[9], fit = new float[9];
		getImageMatrix().getValues(now);
		fitted.getValues(fit);
		return fit[Matrix.MSCALE_X] == 0 ? 1f : now[Matrix.MSCALE_X] / fit[Matrix.MSCALE_X];
	}

	/** Fits and centres the picture again. */
	public final void center() {
		fitBase();
	}

	private Matrix baseMatrix() {
		if (base == null || getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, base.getWidth(), base.getHeight()), new RectF(0, 0, getWidth(), getHeight()),
				Matrix.ScaleToFit.CENTER);
		return m;
	}

	private void fitBase() {
		Matrix m = baseMatrix();
		if (m == null) {
			return;
		}
		setImageMatrix(m);
		for (CropBox box : cropBoxes) {
			box.matrix = new Matrix(m);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitBase();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (CropBox box : cropBoxes) {
			box.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragged = null;
			for (CropBox box : cropBoxes) {
				if (box.isNearCorner(x, y)) {
					dragged = box;
					resizing = true;
				} else if (dragged == null && box.contains(x, y)) {
					dragged = box;
					resizing = false;
				}
			}
			if (dragged != null) {
				for (CropBox box : cropBoxes) {
					box.setFocused(box == dragged);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				if (resizing) {
					dragged.growBy(x - lastX);
				} else {
					dragged.moveBy(x - lastX, y - lastY);
				}
				invalidate();
			}
			break;
		default:
			dragged = null;
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
