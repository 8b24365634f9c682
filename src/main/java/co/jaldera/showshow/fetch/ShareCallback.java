/*
 * Handles a share response for ItemLoader. When code is 1, it resolves the image's local cache
 * path. It then passes the title, a page URL built from paperId, that path and the cover URL to
 * the owner's onShowShare.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.model.resource.ResourceItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareCallback extends HttpCallback {
	private final ResourceItem shareInfo;
	final ItemLoader owner;

	public ShareCallback(ItemLoader itemLoader, ResourceItem shareInfo) {
		this.owner = itemLoader;
		this.shareInfo = shareInfo;
	}

	@Override
	public final void onFail() {}

	@Override
	public final void onCallback(String resp) {
		try {
			JSONObject result = new JSONObject(resp);
			// Any other code, a JSON error, or onFail ends silently with no callback.
			if (result.has("code") && result.getInt("code") == 1) {
				String imgUrl = result.getString("img");
				String imgPath = ImageLoader.getInstance().getCachePath(imgUrl);

				// Without shareInfo, nothing is shown even when the response succeeds.
				if (shareInfo != null) {
					String title = shareInfo.title;
					String contentUrl = "http://www.share-site.example/bizhi/" + shareInfo.paperId;
					String picUrl = shareInfo.cover;
					// The item id is stored in MyApplication.initCount, narrowed to int by the
					// cast.
					MyApplication.initCount = (int) shareInfo.id;

					owner.callback.onShowShare(title, contentUrl, imgPath, picUrl);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
