package co.jaldera.showshow.util.imageedit;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view half a turn in depth about its centre: axis 0 about the vertical axis (the picture
 * is mirrored left to right), axis 1 about the horizontal axis (mirrored top to bottom).
 */
public class FlipAnimation extends Animation {
	private final float centerX;
	private final float centerY;
	private int axis;
	private Camera camera;

	public FlipAnimation(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public void setAxis(int axis) {
		this.axis = axis;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = 180f * interpolatedTime;
		Matrix matrix = t.getMatrix();
		camera.save();
		if (axis == 0) {
			camera.rotateY(degrees);
		} else {
			camera.rotateX(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
