package cn.seltavex.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that a fling moves by exactly one item, to the next or the previous one.
 */
public class OneShotGallery extends Gallery {

	public OneShotGallery(Context context) {
		super(context);
	}

	public OneShotGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OneShotGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
