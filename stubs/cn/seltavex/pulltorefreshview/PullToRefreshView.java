package cn.seltavex.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh container (outside library, partly obfuscated, not served; the
 * app's names are kept: a(boolean) turns the header on, a() ends a header refresh, b(boolean)
 * turns the footer on). Pulling its content down from the top, with the header on, calls the
 * header listener once until a() is called. The app sets no footer listener, so the footer
 * settings change nothing.
 */
public class PullToRefreshView extends LinearLayout {
	private final int pullDistance;
	private final int touchSlop;
	private boolean headerEnabled = true;
	private boolean refreshing;
	private b headerListener;
	private float downY;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(b listener) {
		headerListener = listener;
	}

	public void a(boolean enabled) {
		setHeaderEnabled(enabled);
	}

	public void b(boolean enabled) {
		setFooterEnabled(enabled);
	}

	public void setHeaderEnabled(boolean enabled) {
		headerEnabled = enabled;
	}

	public void setFooterEnabled(boolean enabled) {
	}

	public void setFooterViewEnabled(boolean enabled) {
		setFooterEnabled(enabled);
	}

	/** Whether the footer's loading runs apart from the pull; the footer here shows no loading. */
	public void setIsFooterViewLoadingAysc(boolean async) {
	}

	/** The header refresh is done: the next pull down refreshes again. */
	public void a() {
		refreshing = false;
	}

	private View content() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	/** A drag down from the content's top, with the header on. */
	private boolean pulls(float dy) {
		View content = content();
		return dy > touchSlop && headerEnabled && (content == null || !content.canScrollVertically(-1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			return false;
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulls(event.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float dy = event.getY() - downY;
			if (dy >= pullDistance && headerEnabled && !refreshing && headerListener != null) {
				refreshing = true;
				headerListener.a(this);
			}
			return true;
		default:
			return true;
		}
	}
}
