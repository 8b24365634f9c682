/*
 * Converts a "results" array into ShowSummary records and maps those into ItemSummary entries.
 * parseList reads each show's fields plus its author from the nested "diyuser" object, picks the
 * title image by network state and accepts two spellings of several keys; toShowEntries then
 * copies a subset into ItemSummary with fixed type and tag values.
 */
package co.jaldera.showshow.model.showsummary;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.model.item.ItemSummary;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShowSummary {
	/**
	 * Read from the show object itself, distinct from userLevel, which comes from "diyuser".
	 */
	private final int level;
	public final long showId;
	public final String title;
	public final String titleImage;
	
	public final int downNum;
	
	public final String username;
	public final int userLevel;
	
	public final String uuid;
	
	public final String fileSize;
	
	public final String icon;
	
	private ShowSummary(
			final int level, 
			final long showId, 
			final String title, 
			final String titleImage,
			final int downNum,
			final String username,
			final int userlevel,
			final String uuid,
			final String fileSize,
			final String icon){
		super();
		this.level = level;
		this.showId = showId;
		this.title = title;
		this.titleImage = titleImage;
		this.downNum = downNum;
		this.username = username;
		this.userLevel = userlevel;
		this.uuid = uuid;
		this.fileSize = fileSize;
		this.icon = icon;
	}
	
	/**
	 * Unlike the other parsers, this keeps entries parsed before a JSONException: a failure at
	 * index 3 returns entries 0 to 2, and unparsable text returns an empty list, never null.
	 */
	public static List parseList(final String result){
		final List list = new ArrayList();
		try {
			final JSONArray jsonArray = new JSONObject(result).getJSONArray("results");
			final int length = jsonArray.length();
			for(int i=0;i<length;i++){
				final JSONObject obj = jsonArray.getJSONObject(i);
				
				int level = obj.getInt("level");
				long showId = obj.getLong("id");
				
				String title = obj.getString("title");
				title = URLDecoder.decode(title);
				
				String titleImage = "";
				// With a non-empty "imgs" and isWifiEnabled true, the first image wins; otherwise
				// "titlePage" is preferred over "title_page", and a show with neither throws and
				// stops the loop.
				if(obj.has("imgs") && obj.getJSONArray("imgs").length() != 0){
					if(DeviceInfo.getInstance().isWifiEnabled()){
						titleImage = obj.getJSONArray("imgs").getJSONObject(0).getString("img");
					}else if(obj.has("titlePage")){
						titleImage = obj.getString("titlePage");
					}else{
						titleImage = obj.getString("title_page");
					}
				}else{
					if(obj.has("titlePage")){
						titleImage = obj.getString("titlePage");
					}else{
						titleImage = obj.getString("title_page");
					}
				}
				
				int downNum = 0;
				if(obj.has("downnum"))downNum  = obj.getInt("downnum");
				
				
				// "filesize" is preferred over "file_size", and no "MB" suffix is added here.
				String fileSize = "";
				if(obj.has("filesize")){
					fileSize = obj.getString("filesize");
				}else{
					fileSize = obj.getString("file_size");
				}
				// optString gives an empty string when "ico" is absent, so a missing icon never
				// aborts parsing.
				String icon = obj.optString("ico");
		        

				JSONObject userObj = obj.getJSONObject("diyuser");
				String username = userObj.getString("username");
				username = URLDecoder.decode(username);
				int userlevel = userObj.getInt("level");
				
				String uuid = userObj.getString("uuid");
				
				ShowSummary summary = new ShowSummary(level, showId, title, titleImage, downNum, username, userlevel, uuid, fileSize, icon);
				
				list.add(summary);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Each element must be a ShowSummary or the cast throws ClassCastException; the show's own
	 * level is passed rather than userLevel, with type fixed at 1, tag at 0, and empty strings for
	 * mainLabel and the argument after it.
	 */
	public static List toShowEntries(final List showSummaryList){
		
		final List list = new ArrayList();
		
		for(Object object : showSummaryList){
			final ShowSummary show = (ShowSummary) object;
			
			String imgUrl = show.icon;
			String title = show.title;
			long showId = show.showId;
			String sizeString = show.fileSize;
			String authName = show.username;
			int level = show.level;
			int downNum = show.downNum;
			
			String mainLabel = "";
			int type = 1;
			int tag = 0;
			
			final ItemSummary entry = new ItemSummary(imgUrl, title, showId, sizeString, authName, level, downNum, type, mainLabel, "", tag);
			list.add(entry);
		}
		
		return list;
	}
}
