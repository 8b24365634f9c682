/*
 * Base fragment with the same helpers as the base activity: image display, toasts, queued actions
 * and main-thread posting. Its handler exists only from onViewCreated until release, which runs
 * from both onDestroyView and onDestroy, so post and postDelayed do nothing outside that window.
 * Queued runnables check isNeedToUpdateUI at the moment they run.
 */
package co.jaldera.showshow.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import co.jaldera.lib.image.loader.DisplayOption;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.ActionDispatcher;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;

public class BaseFragment extends Fragment {
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected Handler _handler;
	private ActionDispatcher _pool = new ActionDispatcher();

	final boolean isNeedToUpdateUI() {
		// True only while the fragment is attached, not being removed and has a host activity.
		return !(isDetached() || isRemoving() || getActivity() == null);
	}

	protected void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, -1);
	}

	protected void displayImage(String uri, ImageView imageView, int failedId) {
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

	protected void goBack(boolean hasAnimation) {
		// Needs an attached fragment, because getActivity() is null otherwise.
		getActivity().finish();
		if (hasAnimation) {
			getActivity().overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else {
			getActivity().overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		release();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Created anew each time a view is created, since release drops it when the view is
		// destroyed.
		_handler = new Handler();
	}

	public void post(final Runnable r) {
		if (_handler != null) {
			_handler.post(new Runnable() {
				@Override
				public void run() {
					if (isNeedToUpdateUI()) {
						r.run();
					}
				}
			});
		}
	}

	protected void postDelayed(final Runnable r, long delayMillis) {
		if (_handler != null) {
			_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isNeedToUpdateUI()) {
						r.run();
					}
				}
			}, delayMillis);
		}
	}

	protected void release() {
		// Messages already queued stay queued; their wrapper's isNeedToUpdateUI check decides
		// whether they still run.
		_handler = null;

		_pool.cancelAll();
	}

	public void showToast(int stringId) {
		// When the fragment is detached, getActivity() returns null and ToastUtil receives that
		// null.
		ToastUtil.show(getActivity(), stringId);
	}

	public void showToast(String text) {
		ToastUtil.show(getActivity(), text);
	}
}
