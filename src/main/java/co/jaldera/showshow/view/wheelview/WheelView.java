package co.jaldera.showshow.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item sits in the middle with two neighbours above and below; a
 * drag moves the selection one item per item height.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private WheelArrayAdapter adapter;
	private int currentItem = 0;
	/** Extra space above and below each label, in pixels. */
	private int itemOffset = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private float lastY;
	private float dragOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(24 * context.getResources().getDisplayMetrics().density);
	}

	public final void setAdapter(WheelArrayAdapter adapter) {
		this.adapter = adapter;
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	/** Out-of-range indexes go to the nearest item; listeners hear of a change only. */
	public final void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			currentItem = index;
			for (OnWheelChangedListener listener : listeners) {
				listener.onChanged(this, index);
			}
		}
		invalidate();
	}

	public final void addChangedListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public final void setItemOffset(int offset) {
		itemOffset = offset;
		requestLayout();
	}

	public final void setTextSize(int size) {
		paint.setTextSize(size);
		requestLayout();
	}

	private int getItemHeight() {
		return (int) (paint.getTextSize() * 1.5f) + 2 * itemOffset;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int chars = adapter != null ? adapter.getMaximumLength() : 0;
		int width = (int) (paint.measureText("年") * chars) + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		paint.setColor(Color.argb(40, 58, 159, 90));
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			String label = adapter.getItem(currentItem + i);
			if (label != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				float y = centerY + i * itemHeight - dragOffset - (paint.ascent() + paint.descent()) / 2;
				canvas.drawText(label, getWidth() / 2f, y, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += lastY - event.getY();
			lastY = event.getY();
			int steps = (int) (dragOffset / getItemHeight());
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				dragOffset -= steps * getItemHeight();
			}
			invalidate();
			break;
		default:
			dragOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
