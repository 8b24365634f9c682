package co.jaldera.showshow.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Transparent overlay over the content while the side pane is open: it takes the touches, and a
 * tap or a horizontal slide on it closes the pane.
 */
public final class SlideTriggerView extends View {

	private SlideListener listener;
	private float downX;

	public SlideTriggerView(Context context) {
		super(context);
		setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnSlideListener(SlideListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			float moved = Math.abs(event.getX() - downX);
			if (moved < ViewConfiguration.get(getContext()).getScaledTouchSlop() || moved > getWidth() / 8f) {
				listener.slideClose();
			}
		}
		return true;
	}
}
