/*
 * Fetches weather for the city stored in CityDataLoader and caches the result for the lock screen.
 * updateWeatherDetailData reports start, then checks connectivity; offline, it reports no
 * internet. Otherwise WeatherFetcher hands the raw response to the inflater. The inflater accepts
 * it only when its JSON code is 1 and WeatherInfo.parse returns non-null. It then saves a "city
 * [detail]" display string and the raw data before reporting completion. Every rejection or
 * exception reports the same failure message.
 */
package co.jaldera.showshow.unlockscreen;

import cn.seltavex.framework.http.HttpRequest;
import cn.seltavex.framework.http.ResponseInflater;
import cn.seltavex.framework.net.NetworkHelper;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.fetch.WeatherFetcher;
import co.jaldera.showshow.floatwindow.weather.CityDataLoader;
import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;

import org.json.JSONException;
import org.json.JSONObject;

class WeatherUtil {
	
	/**
	 * Built when the class is first used, so MyApplication.app must be set by then; every fetch
	 * shares it.
	 */
	final static CityDataLoader preference = new CityDataLoader(MyApplication.app.getApplicationContext());
	
	/**
	 * Returns true only for valid JSON whose code is the integer 1; a missing code, another number
	 * or unparsable text all give false.
	 */
	static boolean InvalidCode(String value) {
        boolean isValid = false;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(value);
            if (jsonObj.has("code")) {
                int code = jsonObj.getInt("code");
                isValid = (code == 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isValid;
    }
	
	public static void updateWeatherDetailData(final OnWeatherDetailEventListener listener){
		ResponseInflater callback = new ResponseInflater(){

			@Override
			public void inflate(String httpData, HttpRequest request) {
				try {
					if(InvalidCode(httpData)){
						WeatherInfo info = WeatherInfo.parse(httpData);
						if(info != null){
						    // Example: cityName X and detail Y are stored as "X [Y]".
						    UnlockWeatherPreference.save(new StringBuilder()
						    								.append(info.cityName)
						    								.append(" [").append(info.detail).append("]")
						    								.toString());
	                        // Stores the raw response against the currently selected city, keyed
	                        // by its id and name.
	                        preference.saveWeatherData(preference.getCityId(), preference.getCityName(), httpData);
	                        listener.OnCompeleteGetWeather(info);
						}else{
						    listener.OnFailGetWeather("无数据");
						}
					}else{
					    listener.OnFailGetWeather("无数据");
					}
				} catch (Exception e) {
					e.printStackTrace();
					listener.OnFailGetWeather("无数据");
				}
			}};
		listener.OnStartGetWeather();
		NetworkHelper network = NetworkHelper.getInstance(MyApplication.app.getApplicationContext());
		if(network.isConnected()){
		    WeatherFetcher fetch = new WeatherFetcher(MyApplication.app.getApplicationContext(), preference.getCityId());
			fetch.fetch(callback);
		}else{
			listener.OnNoInternet();
		}
	}
	
}
