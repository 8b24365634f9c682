/*
 * Turns each entry of a response's "result" array into an immutable ShowItem, with all values
 * fixed at construction by the one parsing method.
 */
package co.jaldera.showshow.model.show;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShowItem {
	public final String showUuid;
	public final String image;
	private final String jobName;
	public final int sex;
	public final int level;
	public final String username;
	public final int price;
	public final String time;

	private ShowItem(final String showUuid, final String image, final String jobName,
			final int sex, final int level, final String username,
			final int price, final String time) {
		super();
		this.showUuid = showUuid;
		this.image = image;
		this.jobName = jobName;
		this.sex = sex;
		this.level = level;
		this.username = username;
		this.price = price;
		this.time = time;
	}
	
	/**
	 * The key here is "result", whereas PageInfo and ShowSummary read "results". Returns null
	 * rather than a partial list if any entry misses a key or has a non-integer sex, level or
	 * price.
	 */
	public static List parseList(String rst){
		List rtn = new ArrayList();
		try {
			JSONArray jsArray = new JSONObject(rst).getJSONArray("result");
			for(int index = 0;index<jsArray.length();index++){
				final JSONObject object = jsArray.getJSONObject(index);
				String showUuid = object.getString("uuid");
				String image = object.getString("image");
				String jobName = object.getString("jobName");
				int sex = object.getInt("sex");
				int level = object.getInt("level");
				String username = object.getString("username");
				int price = object.getInt("price");
				String time = object.getString("time");
				
				// jobName, username and time are URL-decoded, while uuid and image are stored
				// exactly as received.
				ShowItem item = new ShowItem(showUuid, image, URLDecoder.decode(jobName), sex, level, URLDecoder.decode(username), price, URLDecoder.decode(time));
				rtn.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			rtn = null;
		}
		
		return rtn;
	}
	
}
