/*
 * Handles a WeatherRequest reply for WeatherFetcher: a reply that CommonUtils.isSuccessResult
 * accepts under the key code is parsed into WeatherInfo, passed to the display listener and cached
 * in the store together with the current location code and hot-city JSON; other replies only call
 * onFinish.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;
import co.jaldera.showshow.global.CommonUtils;

final class WeatherFetchCallback extends HttpCallback{
	final WeatherFetcher owner;

	WeatherFetchCallback(WeatherFetcher owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback(String s) {
		boolean isSuccess = CommonUtils.isSuccessResult("code", null, s);

		if (isSuccess) {
			WeatherInfo weatherBean = WeatherInfo.parseWeather(s);
			owner.display.onWeatherLoaded(weatherBean);
			// The raw response string, not the parsed object, is what gets saved.
			owner.store.saveWeather(owner.store.getLocode(), owner.store.getHotCityJson(), s);

		} else {
			owner.display.onFinish();
		}
	}

	@Override
	public final void onFail() {
		owner.display.onFailure();
	}
}
