package co.jaldera.showshow.view.cropview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A crop frame over the picture of a CropImageView. It is kept in picture coordinates, keeps its
 * width:height ratio and its minimum size, and stays inside the picture while it is moved or
 * resized. The part outside the frame is dimmed.
 */
public class CropBox {
	/** What a touch at a point does to the box. */
	static final int NONE = 0, MOVE = 1, GROW = 2;

	private final CropImageView view;
	private final int ratioWidth;
	private final int ratioHeight;
	private final float minWidth;
	private final float minHeight;
	private Rect imageRect;
	private RectF cropRect;
	private boolean focused;
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dimPaint = new Paint();

	public CropBox(CropImageView view, int ratioWidth, int ratioHeight, float minWidth, float minHeight) {
		this.view = view;
		this.ratioWidth = ratioWidth;
		this.ratioHeight = ratioHeight;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3f);
		framePaint.setColor(Color.WHITE);
		dimPaint.setColor(0x88000000);
	}

	/** The picture's bounds and the starting frame, both in picture coordinates. */
	public void setup(Matrix imageMatrix, Rect imageRect, RectF cropRect) {
		this.imageRect = new Rect(imageRect);
		this.cropRect = new RectF(cropRect);
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
		framePaint.setColor(focused ? 0xFFFF8800 : Color.WHITE);
	}

	public boolean isFocused() {
		return focused;
	}

	/** The frame in picture pixels. */
	public Rect getCropRect() {
		return new Rect(Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.right),
				Math.round(cropRect.bottom));
	}

	/** The frame on screen, through the view's current picture matrix. */
	RectF getDrawRect() {
		RectF r = new RectF(cropRect);
		view.getImageMatrix().mapRect(r);
		r.offset(view.getPaddingLeft(), view.getPaddingTop());
		return r;
	}

	void draw(Canvas canvas) {
		RectF r = getDrawRect();
		int w = canvas.getWidth(), h = canvas.getHeight();
		canvas.drawRect(0, 0, w, r.top, dimPaint);
		canvas.drawRect(0, r.bottom, w, h, dimPaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
		canvas.drawRect(r.right, r.top, w, r.bottom, dimPaint);
		canvas.drawRect(r, framePaint);
	}

	/** GROW near the bottom-right corner, MOVE inside the frame, NONE elsewhere (screen coordinates). */
	int hit(float x, float y) {
		RectF r = getDrawRect();
		float slop = 40f;
		if (Math.abs(x - r.right) < slop && Math.abs(y - r.bottom) < slop) {
			return GROW;
		}
		return r.contains(x, y) ? MOVE : NONE;
	}

	/** Applies a screen-space drag of (dx, dy) as a move or a resize. */
	void handleMotion(int mode, float dx, float dy) {
		float scale = view.getImageMatrix().mapRadius(1f);
		dx /= scale;
		dy /= scale;
		if (mode == MOVE) {
			float ox = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
			float oy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
			cropRect.offset(ox, oy);
		} else if (mode == GROW) {
			float width = cropRect.width() + Math.max(dx, dy * ratioWidth / ratioHeight);
			width = Math.max(width, Math.max(minWidth, minHeight * ratioWidth / ratioHeight));
			width = Math.min(width, Math.min(imageRect.right - cropRect.left,
					(imageRect.bottom - cropRect.top) * ratioWidth / ratioHeight));
			cropRect.right = cropRect.left + width;
			cropRect.bottom = cropRect.top + width * ratioHeight / ratioWidth;
		}
		view.invalidate();
	}
}
