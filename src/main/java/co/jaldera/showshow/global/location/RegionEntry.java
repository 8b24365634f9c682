/*
 * One parsed row of region data. A province row fills provinceCode and provinceName, and a city
 * row fills provinceCode, cityCode and cityName, leaving the other fields null. Both parsers
 * expect a JSON array whose elements are arrays, and they URL-decode the name fields. Null or
 * empty input gives an empty list, and a JSONException stops parsing and returns the rows parsed
 * so far.
 */
package co.jaldera.showshow.global.location;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class RegionEntry {
	  public final String provinceCode;
	   public String provinceName;
	   public String cityCode;
	   public String cityName;

	   private RegionEntry(String provinceCode, String provinceName) {
	      this.provinceCode = provinceCode;
	      this.provinceName = provinceName;
	   }

	   private RegionEntry(String provinceCode, String cityCode, String cityName) {
	      this.provinceCode = provinceCode;
	      this.cityCode = cityCode;
	      this.cityName = cityName;
	   }

	   /**
	    * Each element must be an array of province code, city code and encoded city name, in that
	    * order.
	    */
	   public static List parseCities(String jsonString) {
	      ArrayList result = new ArrayList();
	      int index = 0;
	      if(jsonString == null) {
	         return result;
	      } else if(jsonString.length() <= 0) {
	         return result;
	      } else {
	         try {
	            JSONArray jsonArray = new JSONArray(jsonString);

	            for(int len = jsonArray.length(); index < len; ++index) {
	               // getString returns the nested element as JSON text, which is parsed again as
	               // its own array.
	               JSONArray item = new JSONArray(jsonArray.getString(index));
	               String provinceCode = item.getString(0);
	               String cityCode = item.getString(1);
	               // URL decoding turns escapes into characters, so "a%20b" becomes "a b" and a
	               // plus sign becomes a space.
	               String cityName = URLDecoder.decode(item.getString(2));
	               RegionEntry entry = new RegionEntry(provinceCode, cityCode, cityName);
	               result.add(entry);
	            }
	         } catch (JSONException e) {
	            e.printStackTrace();
	         }

	         return result;
	      }
	   }

	   /**
	    * Each element must be an array of province code then encoded province name.
	    */
	   public static List parseProvinces(String jsonString) {
	      ArrayList result = new ArrayList();
	      int index = 0;
	      if(jsonString == null) {
	         return result;
	      } else if(jsonString.length() <= 0) {
	         return result;
	      } else {
	         try {
	            JSONArray jsonArray = new JSONArray(jsonString);

	            for(int len = jsonArray.length(); index < len; ++index) {
	               JSONArray item = new JSONArray(jsonArray.getString(index));
	               String provinceCode = item.getString(0);
	               String provinceName = URLDecoder.decode(item.getString(1));
	               RegionEntry entry = new RegionEntry(provinceCode, provinceName);
	               result.add(entry);
	            }
	         } catch (JSONException e) {
	            e.printStackTrace();
	         }

	         return result;
	      }
	   }
}
