/*
 * LinearLayout that, on every layout pass, picks a random category colour and sets a
 * rounded-rectangle background sized to its current bounds.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import co.jaldera.showshow.category.CategoryColor;

import java.util.Random;

public class MuliteColorViewGroup extends LinearLayout {

	public MuliteColorViewGroup(Context context) {
		super(context);
	}

	public MuliteColorViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MuliteColorViewGroup(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// nextInt yields 0 to count minus 1, a valid index; a new colour is drawn on each layout,
		// so the background can change whenever layout reruns.
		int wrRandom = new Random().nextInt(CategoryColor.count());
		CategoryColor category = CategoryColor.fromIndex(wrRandom);
		String color = category.colorValue;
		ShapeDrawable shapeDrawable = new ShapeDrawable();
		// Width and height come from the bounds, e.g. l = 10, r = 110 gives a width of 100.
		shapeDrawable.setShape(new ColorRoundRectShape(color, r - l, b - t));
		this.setBackgroundDrawable(shapeDrawable);
	}
}
