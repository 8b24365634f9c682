/*
 * Builds share content for a DIY wallpaper from the share request reply and ends the task whatever
 * happens.
 */
package co.jaldera.showshow.social;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.base.net.http.HttpCallback;

final class ShareDiyWallpaperCallback extends HttpCallback {
	final ShareDiyWallpaperFetcher owner;

	ShareDiyWallpaperCallback(ShareDiyWallpaperFetcher task) {
		this.owner = task;
	}

	@Override
	public void onCallback(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// Only code 1 leads to a listener call. Any other code, a missing "img" field or
			// malformed JSON reports nothing, because the listener has no failure callback.
			if (jsonObject.has("code") && jsonObject.getInt("code") == 1) {
				String imageUrl = jsonObject.getString("img");
				String imagePath = ImageLoader.getInstance().getLocalPath(imageUrl);
				if (this.owner.diyWallpaper != null) {
					String title = this.owner.diyWallpaper.title;
					String wallpaperUrl = "http://www.wallpaper-share.example/bizhi/"
							+ this.owner.diyWallpaper.resourceId;
					String desc = this.owner.diyWallpaper.titlePage;
					this.owner.listener.onSuccessFetchShareDiyWallpaperContent(title, wallpaperUrl,
							imagePath, desc);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The finally block ends the task even after a JSON error.
			this.owner.dispatchOnExecuteCompleteEvent();
		}
	}

	@Override
	public void onFail() {
		this.owner.dispatchOnExecuteCompleteEvent();
	}
}
