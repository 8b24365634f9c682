/*
 * Fetches weather for the location code saved in WeatherPrefs. refresh calls onStart, then either
 * reports onFailure when the device has no network or sends a WeatherRequest whose
 * WeatherFetchCallback updates the display and the cache. release drops the listener and the
 * store.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.WeatherRequest;
import co.jaldera.showshow.floatwindow.weather.callback.WeatherUpdateListener;
import co.jaldera.showshow.floatwindow.weather.cache.WeatherPrefs;

public final class WeatherFetcher extends RequestAction {
	WeatherUpdateListener display = WeatherUpdateListener.EMPTY;

	/**
	 * Created from ContextHolder.appContext when the fetcher is built; release sets it to null.
	 */
	WeatherPrefs store = new WeatherPrefs(ContextHolder.appContext);

	@Override
	public final Action setDelegate(Releasable releasable) {
		return setFetchDelegate((WeatherUpdateListener) releasable);
	}

	public final Action setFetchDelegate(WeatherUpdateListener listener) {
		if (listener == null) {
			display = WeatherUpdateListener.EMPTY;
		} else {
			display = listener;
		}
		return this;
	}

	public final void refresh() {
		display.onStart();

		DeviceInfo dInfo = DeviceInfo.getInstance();

		if (!dInfo.isNetworkConnected()) {
			display.onFailure();
		} else {
			String locode = store.getLocode();
			mRequestHandle = new WeatherRequest(locode).build(new WeatherFetchCallback(this));
		}
	}

	/**
	 * Cancels and forgets the current request handle; a null handle means there is nothing to
	 * cancel.
	 */
	@Override
	protected final void cancelHistoryRequest() {
		if (mRequestHandle != null) {
			mRequestHandle.cancel();
			mRequestHandle = null;
		}
	}

	@Override
	public final void release() {
		super.release();
		// display falls back to WeatherUpdateListener.EMPTY rather than null; store is cleared
		// after it.
		setFetchDelegate(null);
		store = null;
	}
}
