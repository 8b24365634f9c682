/*
 * Extends ScrollView and reports over-scroll events to one listener. An event is reported only
 * when the vertical position is not zero. The listener gets the vertical clamp flag, which is true
 * when the view has hit its bottom edge.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {
	private OnScrollToBottomListener onScrollToBottom;

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {

		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

		// Position 0 is the top edge, so skipping it means a true clampedY here can only come from
		// the bottom edge.
		if (scrollY != 0 && onScrollToBottom != null) {
			onScrollToBottom.onScrollBottomListener(clampedY);
		}
	}

	/**
	 * Only one listener is kept; each call replaces it, and passing null stops the reports.
	 */
	public void setOnScrollToBottomLintener(
			OnScrollToBottomListener onScrollToBottom) {
		this.onScrollToBottom = onScrollToBottom;
	}

	public interface OnScrollToBottomListener {
		public void onScrollBottomListener(boolean isBottom);
	}
}
