package co.jaldera.showshow.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import co.jaldera.showshow.util.imageedit.ImageEditor;

import java.util.ArrayList;

/**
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
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		cropBoxes.add(box);
		invalidate();
	}

	/** Drops the crop boxes, so that the next crop places a new one. */
	public void resetCropArea() {
		cropBoxes.clear();
		invalidate();
	}

	/** Keeps the picture shown now, before an edit changes it. */
	public void prepareEdit() {
		Drawable d = getDrawable();
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
			editHistory.add(((BitmapDrawable) d).getBitmap());
		}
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
	}
}
