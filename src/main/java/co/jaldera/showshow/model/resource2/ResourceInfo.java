/*
 * Parses paged resource listings from JSON responses. Both parsers first check isResponseOk, which
 * requires "code" to equal 1, and then parse the text again for their own data. Each parsed entry
 * gets a local file path built from its id. Identity and hashing depend only on the id.
 */
package co.jaldera.showshow.model.resource2;

import co.jaldera.showshow.global.StoragePaths;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceInfo {

	public final long   resourceId;

	public final String title;
	public final String titlePage;

	public final String downloadCount;
	public final int    limitDownloadCount;

	public final String localPath;
	public final String downloadUrl;
	public final double fileSize;

	/**
	 * Download flag kept as a string. parseList always sets it to "false", and it is the only
	 * mutable field.
	 */
	public String downloaded = "false";
	public final int unlocked;
	public final String author;
	
	public final int sellType;
	
	private ResourceInfo(long resourceId,
						 String title,
						 String titlePage,
						 String downloadCount,
						 String downloaded,
						 int limitDownloadCount,
						 String localPath,
						 String downloadUrl,
						 double fileSize,
						 int unlocked,
						 int sellType,
						 String author)
	{
		this.resourceId			= resourceId;

		this.title				= title;
		this.titlePage			= titlePage;

		this.downloadCount		= downloadCount;

		this.downloaded			= downloaded;
		this.limitDownloadCount = limitDownloadCount;

		this.localPath			= localPath;
		this.downloadUrl		= downloadUrl;
		this.fileSize			= fileSize;
		this.unlocked			= unlocked;
		this.author				= author;
		this.sellType	=	sellType;
	}

	/**
	 * Returns an empty list unless the response code is 1. Each entry must have every key read
	 * below except bunlock. A missing or mistyped key throws, and the whole list is then cleared.
	 */
	public static List parseList(String resposne)
	{
		List result = new LinkedList();
		if(isResponseOk(resposne)) {

			try {

				JSONObject resposneJson = new JSONObject(resposne);

				JSONArray  resultsArray = resposneJson.getJSONArray("results");
				for(int idx=0, max=resultsArray.length(); idx<max; idx++) {

					JSONObject resultObject = resultsArray.getJSONObject(idx);

					long   id            = resultObject.getLong("id");
					String title         = URLDecoder.decode(resultObject.getString("title"));
					String titlePage     = resultObject.getString("titlePage");
					
					// These values are discarded, but reading them still makes "vercode", "lp" and
					// "dc" mandatory.
					resultObject.getString("vercode");//版本号

					String downloadCount = URLDecoder.decode(resultObject.getString("downloadCount"));
					resultObject.getString("lp");
					resultObject.getInt("dc");
					int limitDownloadCount = resultObject.getInt("ludc");

					// Example: id 42 gives wallpaperPath followed by "42.ld".
					String localPath     = StoragePaths.wallpaperPath + id + ".ld";
					String downloadUrl   = resultObject.getString("downurl");//downurl ： 文件的存放地址
					double fileSize		 = resultObject.getDouble("filesize");
					int unlocked = 0;
					// bunlock is the only optional key and defaults to 0.
					if (resultObject.has("bunlock")) {
						unlocked   = resultObject.getInt("bunlock");
					}

					int sellType	=	resultObject.getInt("selltype");
					String author			=	URLDecoder.decode(resultObject.getString("author"));
					ResourceInfo entity = new ResourceInfo(id,title,titlePage,downloadCount,"false",limitDownloadCount,localPath,downloadUrl,fileSize,unlocked,sellType,author);
					result.add(entity);
				}
			} 
			catch (JSONException e) {
				e.printStackTrace();
				result.clear();
			}
		}
		return result;
	}

	/**
	 * Returns -1 when the code is not 1 or "pagenum" is missing or not an integer.
	 */
	public static int parsePageCount(String response)
	{
		int result = -1;
		if(isResponseOk(response)) {
			try {
				JSONObject resposneJSON = new JSONObject(response);
				result = resposneJSON.getInt("pagenum");
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * True only when "code" is exactly 1. A null response, invalid JSON or a missing code all give
	 * false.
	 */
	private static boolean isResponseOk(String response)
	{
		if(response != null) {

			try {

				JSONObject resposneJSON = new JSONObject(response);
				if (resposneJSON.has("code")) {
					return resposneJSON.getInt("code") == 1;
				}
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Equal exactly when the hash codes match, so only the id matters. Ids that agree in their low
	 * 32 bits, such as 5 and 4294967301, compare equal.
	 */
	@Override
	public final boolean equals(Object o)
	{
		return (o instanceof ResourceInfo) && o.hashCode() == hashCode();
	}

	@Override
	public final int hashCode()
	{
		// The mask is the int -1, widened to the long -1, so it keeps every bit; the int cast then
		// keeps the id's low 32 bits.
		return (int) (resourceId & 0xFFFFFFFF);
	}
}
