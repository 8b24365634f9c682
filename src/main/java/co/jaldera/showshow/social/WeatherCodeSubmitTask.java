/*
 * Submits a weather location code and, through WeatherCodeSubmitCallback, saves it into the
 * WeatherPrefs store created in the constructor, then reports to a WeatherCallback that
 * setCallback keeps non-null.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.floatwindow.weather.callback.WeatherCallback;
import co.jaldera.showshow.floatwindow.weather.cache.WeatherPrefs;
import co.jaldera.showshow.category2.WeatherCodeRequest;

public final class WeatherCodeSubmitTask extends BaseAction {
	private String code = "";
	WeatherCallback callback = WeatherCallback.EMPTY;
	WeatherPrefs store;

	public WeatherCodeSubmitTask(String code) {
		this.code = code;
		this.store = new WeatherPrefs(ContextHolder.appContext);
	}

	public Action setCallback(WeatherCallback callback) {
		if (callback == null) {
			this.callback = WeatherCallback.EMPTY;
		} else {
			this.callback = callback;
		}
		return this;
	}

	@Override
	protected void runCore() {
		// onLoading fires first, even when the check below fails and onError follows at once.
		callback.onLoading();
		DeviceInfo info = DeviceInfo.getInstance();
		// With no network connection, or no store, no request is built and the callback gets an
		// empty error.
		if (!info.isNetworkConnected() || store == null) {
			callback.onError("");
			return;
		}
		// The same code string goes into the request and into the callback, which saves it on
		// success.
		String data = code;
		WeatherCodeRequest request = new WeatherCodeRequest(data);
		mRequestHandle = request.build(new WeatherCodeSubmitCallback(this, data));
	}

	@Override
	public Action setDelegate(TaskMarker callback) {
		return setCallback((WeatherCallback) callback);
	}
}
