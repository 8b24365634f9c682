/*
 * Builds an immutable banner (id, title, image address) from a JSON response string; parseBanner
 * is the only way to create one, since the constructor is private.
 */
package co.jaldera.showshow.model.profile;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageBanner 
{	
	public final String bannerId;//banner的id
	public final String title;//banner的标题
	public final String imageUrl;//banner的图片地址
	
	private MessageBanner(String bannerId, String title, String imageUrl)
	{
		this.bannerId = bannerId;
		this.title = title;
		this.imageUrl = imageUrl;
	}
		
	public static MessageBanner parseBanner(String response)
	{
		try {
			JSONObject resposneJSON = new JSONObject(response);
			String bannerId = null;
			String title 	= null;
			String imageUrl	= null;
			// All three keys must be present. If any is missing, or the text is not valid JSON,
			// control falls through to return null. Only the title is URL-decoded.
			if (resposneJSON.has("id") && resposneJSON.has("title") && resposneJSON.has("img")) {
				bannerId  	= resposneJSON.getString("id");
				title 	= resposneJSON.getString("title");
				imageUrl  	= resposneJSON.getString("img");
				return new MessageBanner(bannerId, URLDecoder.decode(title), imageUrl);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
