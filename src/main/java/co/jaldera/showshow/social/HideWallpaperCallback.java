/*
 * Turns the server reply to a hide-wallpaper request into one listener call on the owning task,
 * then completes the task. A code of 1 is success, reported with zero coin and charm. Codes -2, -3
 * and -4 each have their own failure message. Any other code, a missing code, unparsable JSON or a
 * transport failure all get the same fallback message.
 */
package co.jaldera.showshow.social;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;

final class HideWallpaperCallback extends HttpCallback {
	
	final HideWallpaperTask owner;
	
	HideWallpaperCallback(HideWallpaperTask owner){
		this.owner=owner;
	}

	@Override
	public final void onCallback(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("code")) {
				int code = object.getInt("code");
				if (code == 1) {
					owner.listener.onCompletedHideWallpaper(0, 0);
				} else if (code == -2) {
					owner.listener.onFailHideWallpaper("你不能这样做啦，这不是你的事儿");
				} else if (code == -3) {
					owner.listener.onFailHideWallpaper("壁纸不存在");
				} else if (code == -4) {
					owner.listener.onFailHideWallpaper("壁纸已埋掉了");
				} else {
					owner.listener.onFailHideWallpaper("挖的坑还不够深，埋不掉！");
				}
			} else {
				owner.listener.onFailHideWallpaper("挖的坑还不够深，埋不掉！");
			}
		} catch (JSONException e) {
			owner.listener.onFailHideWallpaper("挖的坑还不够深，埋不掉！");
			e.printStackTrace();
		}
		// Sits after the try/catch, so the task completes whether parsing succeeded or failed.
		owner.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public final void onFail() {
		owner.listener.onFailHideWallpaper("挖的坑还不够深，埋不掉！");
		owner.dispatchOnExecuteCompleteEvent();
	}

}
