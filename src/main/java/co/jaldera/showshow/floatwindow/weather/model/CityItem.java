/*
 * Holds one city entry and builds a list of them from JSON. parseCityList reads the results array.
 * For each object it takes the upper-cased first letter of py as the initial, URL-decodes loname
 * into the name and keeps locode as the code.
 */
package co.jaldera.showshow.floatwindow.weather.model;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityItem {
	
	public String initial;
	public String cityName;
	public String cityCode;
	
	/**
	 * A JSONException stops the loop and returns what was collected so far. If the third object
	 * lacks locode, the first two cities come back; empty or malformed text gives an empty list.
	 */
	public static List parseCityList(String json) {
		final List cities ;
		cities = new ArrayList();
		
		try {
			final JSONArray jsonCities;
			
			jsonCities = new JSONObject(json).getJSONArray("results");
			
			for(int i=0;i<jsonCities.length();i++){
				final String initial, cityName, cityCode;
				final CityItem item;
				
				initial = jsonCities.getJSONObject(i).getString("py").substring(0, 1).toUpperCase();
				// The one-argument decode uses the platform charset and turns + into a space.
				cityName = URLDecoder.decode(jsonCities.getJSONObject(i).getString("loname"));
				cityCode = jsonCities.getJSONObject(i).getString("locode");
				
				item = new CityItem();
				item.initial = initial;
				item.cityName = cityName;
				item.cityCode = cityCode;
				
				cities.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cities;
	}

}
