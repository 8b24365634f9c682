/*
 * Countdown display that shows hours, minutes and seconds as six single-digit text views inflated
 * from layout_timecount. Timing is driven by a CountdownController created for this view; start,
 * stop, setInterval, setMode and reset only pass on to it. showTime splits each value into tens
 * and ones digits and posts a TextRefreshRunnable to refresh the texts. Visibility changes stop
 * the controller when the view is hidden and start it again when it is shown.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;

public final class TimeCounterView extends FrameLayout {

	/**
	 * Created on the thread that builds the view, so posted refreshes run on that thread's looper.
	 */
	private final Handler handler = new Handler();
	TextView hourTens, hourOnes, minuteTens, minuteOnes, secondTens, secondOnes;
	private CountdownController controller;

	public TimeCounterView(Context context) {
		super(context);
		initViews();
	}

	public TimeCounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TimeCounterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		controller = new CountdownController(this);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without a parent and then added as the only child of this frame.
		View child = inflater.inflate(R.layout.layout_timecount, null);
		this.addView(child);
		hourTens = (TextView) child.findViewById(R.id.timecount_hourTens);
		hourOnes = (TextView) child.findViewById(R.id.timecount_hourOnes);
		minuteTens = (TextView) child.findViewById(R.id.timecount_minuteTens);
		minuteOnes = (TextView) child.findViewById(R.id.timecount_minuteOnes);
		secondTens = (TextView) child.findViewById(R.id.timecount_secondTens);
		secondOnes = (TextView) child.findViewById(R.id.timecount_secondOnes);
	}

	public final void start() {
		controller.start();
	}



	/**
	 * 
	 * <pre>
	 * 显示时间
	 * </pre>
	 * 
	 * @param hour
	 * @param minute
	 * @param second
	 */
	final void showTime(int hour, int minute, int second) {

		// Tens and ones digits: hour 7 gives "0" and "7", minute 45 gives "4" and "5"; a value of
		// 100 or more gives a multi-digit tens string, e.g. 123 gives "12".
		String d1 = String.valueOf(hour / 10);
		String d2 = String.valueOf(hour % 10);
		String d3 = String.valueOf(minute / 10);
		String d4 = String.valueOf(minute % 10);
		String d5 = String.valueOf(second / 10);
		String d6 = String.valueOf(second % 10);
		handler.post(new TextRefreshRunnable(this, d1, d2, d3, d4, d5, d6));
	}

	public final void setInterval(long interval) {
		controller.setRemainingMillis(interval);
	}

	public final void setMode(TimeoutListener mode) {
		controller.setListener(mode);
	}

	public final void stop() {
		controller.stop();
	}

	public final void reset() {
		// Only swaps in the empty listener; it neither stops the countdown nor changes the
		// remaining time.
		controller.setListener(TimeoutListener.EMPTY);
	}

	@Override
	protected final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// Called for changes to this view or an ancestor; GONE and INVISIBLE both pause counting,
		// and becoming visible starts it again.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			controller.stop();
		} else {
			controller.start();
		}
	}
}
