package co.jaldera.showshow.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1 counts a TimeCountView down by a second and shows what is left, until zero. */
final class TimeCountHandler extends Handler {
	private final TimeCountView view;

	TimeCountHandler(TimeCountView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && view.secondsLeft > 0) {
			view.secondsLeft--;
			view.setText(String.valueOf(view.secondsLeft));
			if (view.secondsLeft > 0) {
				sendMessageDelayed(obtainMessage(1), 1000);
			}
		}
	}
}
