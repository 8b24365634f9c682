package co.jaldera.showshow.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A width x height rectangle with half-height rounded ends, filled with one colour ("#rrggbb").
 */
final class ColorRoundRectShape extends RoundRectShape {
	private final int color;

	ColorRoundRectShape(String color, int width, int height) {
		super(radii(height / 2f), null, null);
		this.color = Color.parseColor(color);
		resize(width, height);
	}

	private static float[] radii(float r) {
		return new float[] {r, r, r, r, r, r, r, r};
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(color);
		super.draw(canvas, paint);
	}
}
