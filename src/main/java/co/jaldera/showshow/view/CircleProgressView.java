/*
 * Draws a circular download progress ring. A white full circle forms the track, and a green arc
 * over it sweeps clockwise from the top in proportion to progress over maxProgress. The progress
 * value is shown centred in the ring, cut to three characters and set in the digital.ttf asset
 * font. setProgress redraws at once, while setMaxProgress takes effect on the next draw.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * @Description: 圆形下载进度条实现
 */
public class CircleProgressView extends View {

	private float maxProgress = 100;
	private float progress = 0;

	private final RectF arcBounds = new RectF();
	private final Paint paint = new Paint();

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int viewWidth = getWidth();
		final int viewHeight = getHeight();

		int width;
		int height;
		// Uses the smaller side so the ring is always a circle; it is drawn from the top-left
		// corner, not centred in a wider view.
		if (viewWidth != viewHeight) {
			int smaller = Math.min(viewWidth, viewHeight);
			width = smaller;
			height = smaller;
		} else {
			width = viewWidth;
			height = viewHeight;
		}

		paint.setAntiAlias(true);
		paint.setColor(0xFFFFFFFF);
		canvas.drawColor(0x00000000);

		paint.setStrokeWidth(8);
		paint.setStyle(Paint.Style.STROKE);

		// An inset of 4 is half the stroke width of 8, which keeps the whole stroke inside the
		// drawn square.
		arcBounds.left = 4;
		arcBounds.top = 4;
		arcBounds.right = width - 4;
		arcBounds.bottom = height - 4;

		canvas.drawArc(arcBounds, 270, 360, false, paint);// 背景进度条

		paint.setColor(Color.parseColor("#66cc33"));// 进度条颜色
		// Angle 270 is the top of the circle. Progress 25 of 100 sweeps 90 degrees, ending at the
		// right-hand side.
		canvas.drawArc(arcBounds, 270, (progress / maxProgress) * 360, false,
				paint);

		paint.setStrokeWidth(1);

		// 显示进度
		Typeface typeface = Typeface.createFromAsset(getResources().getAssets(),
				"digital.ttf");
		paint.setTypeface(typeface);

		String text = progress + "";
		// A float's text always has at least three characters, so this cannot fail. 5.0 shows as
		// "5.0", 45.0 as "45." and 100.0 as "100".
		text = text.substring(0, 3) ;
		int textHeight = height / 3;
		paint.setTextSize(textHeight);
		int textWidth = (int) paint.measureText(text, 0, text.length());
		paint.setStyle(Paint.Style.FILL);// 实心
		// Centres horizontally by half the measured width. The baseline sits half the text size
		// below the middle; for a 90-pixel square the size is 30 and the baseline lands at 60.
		canvas.drawText(text, width / 2 - textWidth / 2, height / 2 + textHeight / 2, paint);
		
	}

	/**
	 * Does not invalidate, so call it before setProgress or wait for the next redraw.
	 */
	public void setMaxProgress(float maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}
}
