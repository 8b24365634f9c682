/*
 * Parses page-list response text into PageInfo records (page id, title, login flag) from the
 * "results" array, and separately reads the total page count from "pagenum"; both parsers print
 * any JSONException instead of throwing it.
 */
package co.jaldera.showshow.model.page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageInfo {
	public final int pageId;

	public final String title;

	public final int useLogin;

	private PageInfo(final int pageId, final String title, final int useLogin) {
		super();
		this.pageId = pageId;
		this.title = title;
		this.useLogin = useLogin;
	}

	/**
	 * Returns null rather than a partial list if any entry lacks "id", "use_login" or
	 * "title_page"; an empty "results" array gives an empty list.
	 */
	public static List parsePageList(final String result) {
		final List pageList = new ArrayList();
		try {
			final JSONArray pageArray = new JSONObject(result)
					.getJSONArray("results");
			for (int i = 0; i < pageArray.length(); i++) {
				final JSONObject jsonObject = pageArray.getJSONObject(i);
				final int pageId = jsonObject.getInt("id");
				final int useLogin = jsonObject.getInt("use_login");
				final String title = jsonObject.getString("title_page");
				final PageInfo pageItem = new PageInfo(pageId, title, useLogin);
				pageList.add(pageItem);

			}

		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return pageList;
	}

	public static int parsePageNum(final String result) {
		// -1 comes back for null input, unparsable text or a missing "pagenum".
		int num = -1;
		if (result != null) {
			try {
				num = new JSONObject(result).getInt("pagenum");
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
		return num;
	}

}
