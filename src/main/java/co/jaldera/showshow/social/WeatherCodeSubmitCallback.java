/*
 * Handles the reply to a weather location-code submission. On a successful code result it saves
 * the code with the stored hot-city and detail data, broadcasts the code, reports success and
 * refreshes the weather view if one exists. An empty or unsuccessful reply, or a transport
 * failure, reports an error.
 */
package co.jaldera.showshow.social;

import android.content.Intent;
import android.text.TextUtils;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.floatwindow.weather.view.WeatherView;
import co.jaldera.showshow.global.CommonUtils;

final class WeatherCodeSubmitCallback extends HttpCallback {
	final WeatherCodeSubmitTask task;
	private final String code;
	
	WeatherCodeSubmitCallback(WeatherCodeSubmitTask task, String code) {
		this.task = task;
		this.code = code;
	}

	@Override
	public void onCallback(String result) {
		if (TextUtils.isEmpty(result)) {
			this.task.callback.onError("");
		} else {
			boolean b = CommonUtils.isSuccessResult("code", null, result);
			if (b) {
				// The code given to the constructor is what gets saved; the other two arguments
				// are passed back as they are read from the same store.
				this.task.store.saveWeather(code,
						this.task.store.getHotCityJson(),
						 this.task.store.getWeatherDetail());
				Intent intent = new Intent();
				intent.setAction("co.jaldera.showshow.unlockscreen.action.save");
				intent.putExtra("localcode", code);
				ContextHolder.appContext.sendBroadcast(intent);
				this.task.callback.onSuccess();
				WeatherView v = WeatherView
						.getInstance(ContextHolder.appContext);
				if (v != null) {
					v.refresh();
				}
			} else {
				this.task.callback.onError("");
			}
		}
	}

	@Override
	public void onFail() {
		this.task.callback.onError("");
	}

}
