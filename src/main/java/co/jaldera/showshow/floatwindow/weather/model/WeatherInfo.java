/*
 * Immutable snapshot of one weather response. parseWeather takes the city and condition from
 * weather, the temperature and wind from timeweather, the lunar text from the top level and an
 * optional index description from detailweather. It returns null when any required key is missing.
 */
package co.jaldera.showshow.floatwindow.weather.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherInfo {
	
	public final String city ;
	public final String lunar;	// 农历
	public final String temperature; //气温
	public final String wind;
	public final String advice;
	/**
	 * Null when the response lacks detailweather or its index_d entry.
	 */
	public final String indexDesc;//指数详情
	
	private WeatherInfo(String city, String lunar, String temperature, String wind, String advice) {
		this.city = city;
		this.lunar = lunar;
		this.temperature = temperature;
		this.wind = wind;
		this.advice = null;
		this.indexDesc = advice ;
	}
	
	public static WeatherInfo parseWeather(String jsonPayload) {
		try {
			WeatherInfo info;
			String city, lunar, temperature, wind, indexDesc;
			JSONObject results;
			
			
			results = new JSONObject(jsonPayload);
			city = results.getJSONObject("weather").getString("city");
			lunar = results.getString("lunar");
			// The temperature text joins temp and weather: 25 and Sunny give "25℃  Sunny", with
			// two spaces between them.
			temperature = results.getJSONObject("timeweather").getString("temp") + 
					"℃  " + results.getJSONObject("weather").getString("weather");
			// The direction and speed are joined with no separator: East and 3 give East3.
			wind = results.getJSONObject("timeweather").getString("WD") + 
					results.getJSONObject("timeweather").getString("WS");
			indexDesc = results.has("detailweather") ? 
					(
							results.getJSONObject("detailweather").has("index_d") ? 
									results.getJSONObject("detailweather").getString("index_d")  
									: null
							) : null;
			
			info = new WeatherInfo(city, lunar, temperature, wind, indexDesc);
			
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
			// Any missing required key ends here, so callers must handle a null result.
			return null;
		}
	}
	
}
