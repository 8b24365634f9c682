/*
 * Turns a JSON response into a list of player records and reads its page count. getBeans walks the
 * "results" array, filling each bean through the two lookup helpers so absent keys become 0 or an
 * empty string, and URL-decodes the user and job names. getTotalPage reads "totalpage" from the
 * same kind of text on its own.
 */
package co.jaldera.showshow.gambling.data;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamblingPlayerBean {

	public int m_id;
	public String m_UserName;
	private int m_SexIndex;
	public String m_Time;
	public int m_LevelIndex;
	public String m_ImageUrl;
	private int m_JobIndex;
	private String m_UUID;
	private int m_ShowJobIndex;
	private String m_jobName;
	public int m_ShowCoin;
	public int m_Result;
	
	/**
	 * Returns null, not an empty list, when the text isn't JSON, has no "results" array, or a
	 * present field can't be read as the needed type; an empty array gives an empty list.
	 */
	public static List getBeans(String jsonStr) {
		List beansList = new ArrayList<GamblingPlayerBean>();
		try {
			JSONObject total = new JSONObject(jsonStr);
			JSONArray single = total.getJSONArray("results");
			for (int i = 0; i < single.length(); i++) {
				JSONObject jObject = single.getJSONObject(i);
				int id = getJsonInt(jObject, "id");
				String user = getJsonString(jObject, "username");
				int sex = getJsonInt(jObject, "sex");
				String time = getJsonString(jObject, "time");
				int level = getJsonInt(jObject, "level");
				String strImage = getJsonString(jObject, "image");
				int job = getJsonInt(jObject, "job");
				String uuId = getJsonString(jObject, "uuid");
				int showJob = getJsonInt(jObject, "showjob");		
				String jobName = getJsonString(jObject, "jobName");
				int coin = getJsonInt(jObject, "xiucoin");
				int result = getJsonInt(jObject, "result");			
				GamblingPlayerBean bean = new GamblingPlayerBean();
				bean.m_id = id;
				bean.m_ImageUrl = strImage;
				bean.m_JobIndex = job;
				// The one-argument decode uses the platform default charset and turns '+' into a
				// space, so "a+b%21" becomes "a b!".
				bean.m_jobName = URLDecoder.decode(jobName);				
				bean.m_LevelIndex = level;
				bean.m_SexIndex = sex;
				bean.m_ShowCoin = coin;
				bean.m_ShowJobIndex = showJob;
				bean.m_Time = time;
				bean.m_UserName = URLDecoder.decode(user);
				bean.m_UUID = uuId;
				bean.m_Result = result;				
				beansList.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			beansList = null;
		}
		return beansList;
	}
	
	/**
	 * 返回一个安全的值，如json字符串包含该值就转换成INT，不包含返回0
	 */
	private static int getJsonInt(JSONObject json, String name) throws JSONException{
		// Only a missing key falls back to 0; a key present with a non-numeric value still throws,
		// which ends the whole getBeans parse with null.
		if(json.has(name))
			return json.getInt(name);
		else
			return 0;
	}
	
	/**
	 * 返回一个安全的值，如json字符串包含该值，直接输出，没有则输出""
	 */
	private static String getJsonString(JSONObject json, String name) throws JSONException{
		if(json.has(name))
			return json.getString(name);
		else
			return "";		
	}
	
	/**
	 * Returns -1 for null input, unparseable text or a missing or non-integer "totalpage", so
	 * callers can tell failure from a real page count.
	 */
	public static int getTotalPage(String jsonStr) {
		int result = -1;
		if(jsonStr != null) {		
			JSONObject total;
			try {
				total = new JSONObject(jsonStr);
				result = total.getInt("totalpage");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;	
	}
}
