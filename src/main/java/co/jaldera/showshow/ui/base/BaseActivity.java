/*
 * Base activity that registers itself with the application when created, reports resume and pause
 * to the analytics agent, and offers helpers for image display, toasts, queued actions and
 * main-thread posting. Posted runnables go through a handler created in onCreate, and they are
 * skipped once the activity is finishing. release runs from both finish and onDestroy: it
 * unregisters the activity, drops pending handler messages, nulls the handler and cancels queued
 * actions. A static count of started instances decides when the shared image loader is stopped.
 */
package co.jaldera.showshow.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import co.jaldera.lib.image.loader.DisplayOption;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.ActionDispatcher;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;

import com.umeng.analytics.MobclickAgent;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	public Handler _handler = null;
	private ActionDispatcher _pool = new ActionDispatcher();
	/**
	 * Shared by every BaseActivity instance, incremented in onStart and decremented in onStop.
	 */
	private static int sStartedCount = 0;

	/**
	 * A positive failedId builds a DisplayOption with it; zero or below, such as the -1 passed by
	 * the two-argument overload, uses the loader's defaults.
	 */
	public void displayImage(String uri, ImageView imageView, int failedId) {
		if (failedId > 0) {
			mImageLoader.displayImage(uri, imageView,
					new DisplayOption(failedId));
		} else {
			mImageLoader.displayImage(uri, imageView);
		}
	}

	public final void execute(Action action) {
		if (action != null) {
			_pool.enqueue(action);
		}
	}

	protected void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, -1);
	}

	@Override
	public void finish() {
		super.finish();
		// After release the handler is null, so post and postDelayed do nothing from here on.
		release();
	}

	protected void goBack(boolean hasAnimation) {
		finish();
		if (hasAnimation) {
			// Called after finish so that the transition applies to this activity closing.
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else {
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.instance.pushActivity(this);

		_handler = new Handler();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes with the slide animation, and the event is consumed so the default
		// handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		sStartedCount++;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The loader is a shared instance, so image loading for the whole app is stopped only once
		// no started activity of this app is left.
		sStartedCount--;
		// Clamped at zero so that extra stops cannot leave the count negative.
		if (sStartedCount <= 0) {
			sStartedCount = 0;
			ImageLoader.getInstance().stop();
		}
		System.gc();
	}

	public void post(final Runnable r) {
		if (_handler != null) {
			_handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked when the runnable runs, so one queued before finish is dropped
					// instead of touching a closing activity.
					if (!isFinishing()) {
						r.run();
					}
				}
			});
		}
	}

	public void postDelayed(final Runnable r, long delayMillis) {
		if (_handler != null) {
			_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						r.run();
					}
				}
			}, delayMillis);
		}
	}

	protected void release() {

		if (MyApplication.instance != null) {
			MyApplication.instance.removeActivity(this);
		}

		if (_handler != null) {
			_handler.removeCallbacksAndMessages(null);
		}

		_handler = null;

		if (_pool != null) {
			_pool.cancelAll();
		}

		System.gc();
	}

	public void showToast(int stringId) {
		ToastUtil.show(this, stringId);
	}

	public void showToast(String text) {
		ToastUtil.show(this, text);
	}
}
