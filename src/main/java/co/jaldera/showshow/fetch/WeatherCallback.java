/*
 * Handles a city search response for WeatherPresenter. A body whose code marks success is parsed
 * into CityItem entries and passed to the view with the searched keyword, without onLoadFinish; a
 * failure body or a network failure only tells the view loading finished.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.floatwindow.weather.model.CityItem;
import co.jaldera.showshow.global.CommonUtils;

import java.util.List;

final class WeatherCallback extends HttpCallback {
    final WeatherPresenter presenter;
    private final String city;

    WeatherCallback(WeatherPresenter weatherPresenter, String keyword) {
        this.presenter = weatherPresenter;
        this.city = keyword;
    }

    @Override
    public final void onFail() {
        presenter.weatherView.onLoadFinish();
    }

    @Override
    public final void onCallback(String jsonString) {
        final boolean success = CommonUtils.isSuccessResult("code", null, jsonString);
        if (success) {
            List<CityItem> cityItems = CityItem.parseCityList(jsonString);
            presenter.weatherView.onCitiesLoaded(cityItems, city);
        } else {
            presenter.weatherView.onLoadFinish();
        }
    }
}
