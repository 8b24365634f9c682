/*
 * Parses item detail responses whose top-level integer "code" is 1, and converts parsed details
 * into ItemSummary objects. parseList reads many keys strictly, so one missing key empties the
 * whole result. parsePageCount, parseId and parseOvertime each read one top-level number and
 * signal failure with -1 (parseId also returns 0 when the code check fails). Each public parse
 * method parses the string again inside isResponseOk before parsing it for its own field. Equality
 * and hashing use only the id cast to int.
 */
package co.jaldera.showshow.model.reward;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.showshow.model.item.ItemSummary;

public final class ItemDetail {
	private ItemDetail(String fasceImage, int sex, long id, String title,
			String titlePage, int lastDownloadCount, String author,
			String uuid, int level, int unlockCount, String fileSize,
			String downloadUrl, String downloadUrl2, int version, String icon) {
		this.faceImage = fasceImage;
		this.sex = sex;
		this.id = id;
		this.title = title;
		this.titlePage = titlePage;
		this.lastDownloadCount = lastDownloadCount;
		this.checked = false;
		this.author = author;
		this.uuid = uuid;
		this.level = level;
		this.unlockCount = unlockCount;
		this.fileSize = fileSize;
		this.downloadUrl = downloadUrl;
		this.downloadUrl2 = downloadUrl2;
		this.version = version;
		this.icon = icon;
	}

	public final String faceImage;
	public final int sex;
	public final long id;
	public final String title;
	public final String titlePage;
	public final int lastDownloadCount;
	/**
	 * checked is the only mutable field, and every constructed item starts with it false.
	 */
	public boolean checked = false;
	public final String author;
	public final String uuid;
	public final int level;
	public final int unlockCount;
	public final String fileSize;
	public final String downloadUrl;
	public final String downloadUrl2;
	public final int version;
	public final String icon;

	public static List parseList(String response) {
		List results = new LinkedList();
		// A null response, or one whose code is not 1, returns an empty list without further
		// parsing.
		if(isResponseOk(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONArray jsonArr = jsonObj.getJSONArray("results");
				int length = jsonArr.length();
				for(int i=0; i<length; i++) {
					JSONObject objTmp = jsonArr.getJSONObject(i);
					
					// Every key read below with getString, getInt or getLong must be present with
					// a convertible value, even when its value is not kept; otherwise the
					// JSONException clears the whole list.
					String faceImage = objTmp.getString("faceImg");
					int sex = objTmp.getInt("sex");
					long id = objTmp.getLong("id");
					String title = objTmp.getString("title");
					title = URLDecoder.decode(title);
					
					String titlePage = objTmp.getString("titlePage");
					
					String vercode = objTmp.getString("vercode");//暂时不用
					
					String downloadCount = objTmp.getString("downloadCount");//  下载次数, 暂时不用
					downloadCount = URLDecoder.decode(downloadCount);
					
					String lp= objTmp.getString("lp");//暂时不用
					
					int dc = objTmp.getInt("dc");
					
					int isnew = objTmp.getInt("isnew");
					
					int lastDownloadCount = objTmp.getInt("ludc");
					
					String version = objTmp.getString("version");//版本号， 暂时不用
					
					String author = objTmp.getString("author");
					author = URLDecoder.decode(author);

					String uuid = objTmp.getString("uuid");
					
					
					int level = objTmp.getInt("level");
					
					int unlockCount = objTmp.getInt("bunlock");
					// selltype is read only when present, so its absence does not fail the parse.
					if(objTmp.has("selltype")) {
						int sellType = objTmp.getInt("selltype");
					}
					
					
					
					
					String fileSize = objTmp.getString("filesize");
					
					String downloadUrl = objTmp.getString("downurl");
					String downloadUrl2 = objTmp.getString("downurl2");
					// The version stored in the item comes from this integer read of "version".
					int version2 = objTmp.getInt("version");
					String icon = objTmp.getString("ico");
					
					ItemDetail dum = new ItemDetail(faceImage,
							sex,
							id,
							title,
							titlePage,
							lastDownloadCount,
							author,
							uuid,
							level,
							unlockCount,
							fileSize,
							downloadUrl,
							downloadUrl2,
							version2,
							icon);
					results.add(dum);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				results.clear();
			}
		}
		return results;
	}
	
	/**
	 * Every element must be an ItemDetail, or the cast throws ClassCastException. Each summary
	 * copies eleven fields, in ItemSummary's constructor order, and leaves out faceImage, sex,
	 * titlePage, uuid and checked. An empty input gives an empty list.
	 */
	public static List toSummaryList(List runtimeDetailList) {
		List list = new ArrayList();
		for(int i=0; i<runtimeDetailList.size(); i++) {
			ItemDetail itemDetailTmp = (ItemDetail) runtimeDetailList.get(i);
			
			String icon = itemDetailTmp.icon;
			String title = itemDetailTmp.title;
			long id = itemDetailTmp.id;
			String fileSize = itemDetailTmp.fileSize;
			
			String author = itemDetailTmp.author;

			int level = itemDetailTmp.level;
			
			int lastDownloadCount = itemDetailTmp.lastDownloadCount;

			int unlockCount = itemDetailTmp.unlockCount;
			
			String downloadUrl = itemDetailTmp.downloadUrl;
			String downloadUrl2 = itemDetailTmp.downloadUrl2;
			int version = itemDetailTmp.version;

			ItemSummary runtimeSummaryTmp = new ItemSummary(icon,
					title,
					id,
					fileSize,
					author,
					level,
					lastDownloadCount,
					unlockCount,
					downloadUrl,
					downloadUrl2,
					version);
			
			list.add(runtimeSummaryTmp);
		}
		return list;
	}
	
	public static int parsePageCount(String response) {
		// The value -1 means the code check failed or "pagenum" was missing or not an integer.
		int pageCount = -1;
		if(isResponseOk(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				pageCount = jsonObj.getInt("pagenum");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pageCount;
	}
	
	public static int parseId(String response) {
		// The results are: 0 when the response is not ok, -1 when the code is 1 but "id" is
		// missing or not an integer, and the parsed id otherwise.
		int id = 0;
		
		if(isResponseOk(response)) {
			try {
				JSONObject responseObj = new JSONObject(response);
				id = responseObj.getInt("id");
			} catch (JSONException e) {
				e.printStackTrace();
				return -1;
			}
		}
		return id;
	}
	
	public static long parseOvertime(String response) {
		// The value -1 covers both a failed code check and a missing "overtime"; that exception is
		// swallowed without logging.
		long overtime = -1;
		if(isResponseOk(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				overtime = jsonObj.getLong("overtime");
			} catch (JSONException e) {
			}
		}
		return overtime;
	}
	
	public static boolean isResponseOk(String response) {
		int resultId = 0;
		boolean result = false;
		
		if(response != null) {
			try {
				JSONObject responseObj = new JSONObject(response);
				if(responseObj.has("code")) {
					resultId = responseObj.getInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return result;
			}
		}
		// A null response, or a missing or non-1 code, counts as not ok.
		return resultId == 1;
	}
	
	@Override
	public final boolean equals(Object o) {
		// Equality goes through hashCode, so two details with the same id are equal whatever their
		// other fields hold.
		return o.hashCode() == this.hashCode();
	}

	@Override
	public final int hashCode() {
		return (int) id;
	}
}
