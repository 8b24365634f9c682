package co.jaldera.showshow.diy.combine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the text picture of a DIY wallpaper over the scene. Dragging it moves it inside the screen
 * size it is given; dragging within handleSize of its lower-right corner turns it about its
 * centre.
 */
class RotatoView extends View {
	private final int handleSize;
	private Bitmap bitmap;
	private int screenWidth, screenHeight;
	private float centerX = -1, centerY = -1, angle;
	private boolean rotating;
	private float lastX, lastY;

	RotatoView(Context context, int handleSize) {
		super(context);
		this.handleSize = handleSize;
	}

	void setRotatBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	void setScreenWidth(int width) {
		screenWidth = width;
	}

	void setScreenHeight(int height) {
		screenHeight = height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		if (centerX < 0) {
			centerX = getWidth() / 2f;
			centerY = getHeight() / 2f;
		}
		Matrix m = new Matrix();
		m.postTranslate(centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f);
		m.postRotate(angle, centerX, centerY);
		canvas.drawBitmap(bitmap, m, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			double half = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2,
					turn = Math.toRadians(angle) + Math.atan2(bitmap.getHeight(), bitmap.getWidth());
			float cornerX = centerX + (float) (half * Math.cos(turn)), cornerY = centerY + (float) (half * Math.sin(turn));
			rotating = Math.hypot(x - cornerX, y - cornerY) < handleSize;
			break;
		case MotionEvent.ACTION_MOVE:
			if (rotating) {
				angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)
						- Math.atan2(bitmap.getHeight(), bitmap.getWidth()));
			} else {
				centerX = Math.max(0, Math.min(screenWidth > 0 ? screenWidth : getWidth(), centerX + x - lastX));
				centerY = Math.max(0, Math.min(screenHeight > 0 ? screenHeight : getHeight(), centerY + y - lastY));
			}
			invalidate();
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
