/*
 * Singleton over the application context that looks up provinces and cities in two JSON asset
 * files parsed by RegionEntry, plus a best-effort last-known position. Every lookup re-reads and
 * re-parses its asset, so no parsed list is kept between calls. findCityName builds "province
 * city" text by chaining a city match to a province lookup. Failures are printed and swallowed, so
 * callers see null, empty or partial results instead of exceptions.
 */
package co.jaldera.showshow.global.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CityLocator {
	private static CityLocator instance;
	private final Context context;

	private CityLocator(Context context) {
	  this.context = context;
	}

	public static CityLocator getInstance(Context context) {
		if(instance == null) {
			// Only the application context is kept, and later calls ignore their context argument
			// once the instance exists.
			instance = new CityLocator(context.getApplicationContext());
		}
		return instance;
	}

	private String readAssetText(String fileName) {
		String result = "";
		try {
			InputStreamReader inReader = new InputStreamReader(this.context.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inReader);
			while (true) {
				String lineTxt = bufReader.readLine();
				if (lineTxt == null) {
					break;
				}
				// Lines are joined without separators, so the asset's line breaks are dropped.
				result = new StringBuilder(String.valueOf(result)).append(lineTxt).toString();
			}
		} catch (Exception e) {
			// On a read failure, the text read so far is returned.
			e.printStackTrace();
		}
		return result;
	}

	private List loadCities() {
		List result = null;
		try {
			result = RegionEntry.parseCities(readAssetText("citys.json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private String findProvinceName(String provinceCode) {
		String result = null;
		List provinces = loadProvinces();
		provinces.size();
		try {
			Iterator it = provinces.iterator();
			while (it.hasNext()) {
				RegionEntry entry = (RegionEntry)it.next();
				// Every entry is checked and the last match wins; with no match the result stays
				// null.
				if (provinceCode.equalsIgnoreCase(entry.provinceCode)) {
					result = entry.provinceName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final List loadProvinces() {
		List result = null;
		try {
			result = RegionEntry.parseProvinces(readAssetText("provinces.json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Matching on province code ignores case; no match or any failure gives an empty list, not
	 * null.
	 */
	public final List findCities(String provinceCode) {
		List result = new ArrayList();
		try {
			List cities = loadCities();
			cities.size();
			Iterator it = cities.iterator();
			while (it.hasNext()) {
				RegionEntry entry = (RegionEntry)it.next();
				if (provinceCode.equalsIgnoreCase(entry.provinceCode)) {
					result.add(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Example: a city entry named X whose province is named Y gives "Y X"; if no province matches,
	 * the prefix becomes the text "null".
	 */
	public final String findCityName(String cityCode) {
		String result = null;
		try {
			List cities = loadCities();
			cities.size();
			Iterator it = cities.iterator();
			while (it.hasNext()) {
				RegionEntry entry = (RegionEntry)it.next();
				if (cityCode.equalsIgnoreCase(entry.cityCode)) {
					result = entry.cityName;
					result = new StringBuilder(String.valueOf(findProvinceName(entry.provinceCode))).append(" ").append(result).toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final String[] getLastKnownLocation() {
		// The array holds latitude then longitude as strings; both stay null when no fix is found.
		String[] strArray = new String[2];
		try {
			LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
			// GPS is read only when that provider is enabled.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					strArray[0] = String.valueOf(location.getLatitude());
					strArray[1] = String.valueOf(location.getLongitude());
				}
			}
			// fall back to the network provider when GPS gave no fix
			if (strArray[0] == null || strArray[1] == null) {
				// The listener is registered and removed around a single getLastKnownLocation
				// call, so only an already cached network fix can be returned.
				LocationUpdateListener listener = new LocationUpdateListener(this);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0.0f, listener);
				Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				locationManager.removeUpdates(listener);
				if (location != null) {
					strArray[0] = String.valueOf(location.getLatitude());
					strArray[1] = String.valueOf(location.getLongitude());
				}
			}
		} catch (Exception e) {
			// Errors such as a missing location permission end up here and leave whatever was
			// already filled in.
			e.printStackTrace();
		}
		return strArray;
	}
}
