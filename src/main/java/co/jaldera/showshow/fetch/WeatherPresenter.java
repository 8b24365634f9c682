/*
 * Searches cities for a CityListCallback view. An empty keyword is answered at once from the
 * hot-city JSON in WeatherPrefs, with no onLoadStart; any other keyword starts a WeatherRequest
 * whose WeatherCallback reports back, or finishes immediately when offline. release resets the
 * view to EMPTY and drops the prefs.
 */
package co.jaldera.showshow.fetch;

import android.text.TextUtils;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.WeatherRequest;
import co.jaldera.showshow.floatwindow.weather.cache.WeatherPrefs;
import co.jaldera.showshow.floatwindow.weather.callback.CityListCallback;
import co.jaldera.showshow.floatwindow.weather.model.CityItem;

import java.util.List;

/**
 * 搜索城市，获取城市列表
 */
public final class WeatherPresenter extends RequestAction {

    CityListCallback weatherView = CityListCallback.EMPTY;

    /**
     * Read only on the empty-keyword path, so that path needs this presenter not yet released.
     */
    private WeatherPrefs weatherCache = new WeatherPrefs(ContextHolder.appContext);

    public WeatherPresenter() {
    }

    @Override
    public final Action setDelegate(Releasable delegate) {
        // A Releasable that is not a CityListCallback throws ClassCastException; null becomes
        // EMPTY.
        return setWeatherView((CityListCallback) delegate);
    }

    public final Action setWeatherView(CityListCallback view) {
        if (view == null) {
            this.weatherView = CityListCallback.EMPTY;
        } else {
            this.weatherView = view;
        }
        return this;
    }

    /**
     * 读取城市列表
     *
     * @param keyword 搜索主键
     */
    public final void loadWeather(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            String cachedCityList = weatherCache.getHotCityJson();
            List<CityItem> cityItems = CityItem.parseCityList(cachedCityList);
            // Passed the null or empty keyword unchanged, as a search result carries its keyword
            // too.
            weatherView.onCitiesLoaded(cityItems, keyword);
        } else {
            weatherView.onLoadStart();
            if (DeviceInfo.getInstance().isNetworkConnected()) {
                mRequestHandle = new WeatherRequest(keyword).build(new WeatherCallback(this, keyword));
            } else {
                weatherView.onLoadFinish();
            }
        }
    }

    @Override
    public void release() {
        super.release();

        setWeatherView(null);
        weatherCache = null;
    }
}
