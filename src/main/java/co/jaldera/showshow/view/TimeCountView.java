/*
 * TextView holding a counter, secondsLeft, that starts at 5, together with a TimeCountHandler
 * bound to this view. Each constructor queues a message with what set to 1 on that handler,
 * delivered after 1000 milliseconds.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeCountView extends TextView{

	int secondsLeft = 5;
	
	final Handler handler = new TimeCountHandler(this);
	public TimeCountView(Context context) {
		super(context);
		handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
	}

	public TimeCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
	}

	public TimeCountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
	}
}
