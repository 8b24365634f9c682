package co.jaldera.showshow.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
<<<<<<< HEAD
import android.graphics.Matrix;
import android.graphics.RectF;
=======
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
>>>>>>> p6
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import co.jaldera.showshow.util.imageedit.ImageEditor;

import java.util.ArrayList;

/**
<<<<<<< HEAD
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
=======
 * Shows a picture fitted to the view with its crop boxes over it; a drag inside the focused box
 * moves it, a drag at its bottom-right corner resizes it. Keeps the pictures of earlier edits.
 */
public class CropImageView extends ImageView {
	/** The crop boxes over the picture; ImageEditor adds them and takes the focused one. */
	public final ArrayList<CropBox> cropBoxes = new ArrayList<CropBox>();
	/** The same list, under the name the profile-photo screen uses. */
	public final ArrayList<CropBox> highlightViews = cropBoxes;
	/** The pictures as they were before each undoable edit. */
	public final ArrayList<Bitmap> editHistory = new ArrayList<Bitmap>();
	private ImageEditor editImage;
	private CropBox motionBox;
	private int motionMode;
	private float lastX, lastY;

	public CropImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
>>>>>>> p6
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
<<<<<<< HEAD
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
=======
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setEditImage(ImageEditor editImage) {
		this.editImage = editImage;
	}

	/** A new picture: shown fitted, and the boxes of the old one are dropped. */
	public void setImageBitmapResetBase(Bitmap bitmap) {
		cropBoxes.clear();
		setImageBitmap(bitmap);
	}

	/** The zoom over the fitted picture; the picture is always shown fitted. */
	public float getScale() {
		return 1.0f;
	}

	/** Puts the picture back in the middle of the view. */
	public void center() {
		requestLayout();
		invalidate();
	}

	public void addCropBox(CropBox box) {
>>>>>>> p6
		cropBoxes.add(box);
		invalidate();
	}

<<<<<<< HEAD
	/** Drops the crop boxes; the editor's next startCrop places a new one. */
	public final void resetCropArea() {
=======
	/** Drops the crop boxes, so that the next crop places a new one. */
	public void resetCropArea() {
>>>>>>> p6
		cropBoxes.clear();
		invalidate();
	}

<<<<<<< HEAD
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
=======
	/** Keeps the picture shown now, before an edit changes it. */
	public void prepareEdit() {
		Drawable d = getDrawable();
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
			editHistory.add(((BitmapDrawable) d).getBitmap());
		}
>>>>>>> p6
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
<<<<<<< HEAD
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
=======
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (CropBox box : cropBoxes) {
				int mode = box.hit(event.getX(), event.getY());
				if (mode != CropBox.NONE) {
					motionBox = box;
					motionMode = mode;
					lastX = event.getX();
					lastY = event.getY();
					return true;
				}
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (motionBox != null) {
				motionBox.handleMotion(motionMode, event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			return true;
		default:
			motionBox = null;
			return true;
		}
>>>>>>> p6
	}
}
