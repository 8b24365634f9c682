/*
 * Builds a single announcement from a response whose "code" is 1, taking title and content from
 * the "result" object and attachments from the "attachs" array.
 */
package co.jaldera.showshow.model.social;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Announcement {
	
	public final String title, content;
	public final List attachments;
	
	public static Announcement parseAnnouncement(String response) {
		// Stays null when the check fails or any required key is missing, so callers must handle a
		// null result.
		Announcement anc = null;

		if (isSuccess(response)) {
			try {
				JSONObject root = new JSONObject(response);
				final String title = URLDecoder.decode((root.getJSONObject("result").getString("title")));
				final String content = URLDecoder.decode(root.getJSONObject("result").getString("content"));
				// attachs is read from the root, beside result rather than inside it.
				final List attachments = parseAttachments(root.getJSONArray("attachs"));
				anc = new Announcement(title, content, attachments);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return anc;
	}
	
	private static List parseAttachments(JSONArray attachArray) throws JSONException {
		List list = new LinkedList();
		
		if (attachArray != null) {
			for (int i = 0, count = attachArray.length(); i < count; i++) {
				JSONObject jsonAttach = attachArray.getJSONObject(i);
				final String resId = jsonAttach.getString("resid");
				final String name = URLDecoder.decode(jsonAttach.getString("name"));
				// restype must be present but is not used; every attachment gets
				// AttachmentType.defaultType().
				jsonAttach.getInt("restype");
				
				list.add(Attachment.create(resId, name, AttachmentType.defaultType()));
			}
		}
		
		return list;
	}
	
	/**
	 * Same success test as the list parsers, but parse errors are swallowed without printing a
	 * stack trace.
	 */
	private static boolean isSuccess(String response) {
		if (response != null) {
			try {
				JSONObject root = new JSONObject(response);
				if (root.has("code") && root.getInt("code") == 1) {
					return true;
				}
			} catch (JSONException e) {
			}
		}
		return false;
	}
	
	private Announcement(String title, String content, List attachments) {
		this.title = title;
		this.content = content;
		this.attachments = attachments;
	}
}
