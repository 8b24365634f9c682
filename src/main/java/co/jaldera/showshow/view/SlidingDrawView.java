package co.jaldera.showshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A drawer: its first child is the handle, which opens or closes it; the other children are the
 * content, shown only while it is open. Its listener hears each change.
 */
public class SlidingDrawView extends LinearLayout implements View.OnClickListener {
	private boolean open = true;
	private PanelListener listener;

	public SlidingDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			getChildAt(0).setOnClickListener(this);
		}
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		if (this.open == open) {
			return;
		}
		this.open = open;
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(open ? View.VISIBLE : View.GONE);
		}
		if (listener != null) {
			if (open) {
				listener.onPanelOpened(this);
			} else {
				listener.onPanelClosed(this);
			}
		}
	}

	public void setOnPanelListener(PanelListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View handle) {
		setOpen(!open);
	}
}
