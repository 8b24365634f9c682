package co.jaldera.showshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局: 软键盘弹出时布局变矮, 收起时恢复, 由高度变化报告键盘状态.
 */
public final class KeyboardLayout extends RelativeLayout {

	/** 键盘收起 */
	public static final int KEYBOARD_STATE_HIDE = -2;
	/** 键盘弹出 */
	public static final int KEYBOARD_STATE_SHOW = -3;

	private KeyboardStateListener listener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnkbdStateListener(KeyboardStateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && h != oldh) {
			listener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
	}
}
