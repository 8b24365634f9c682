/*
 * Turns the HTTP reply to a wallpaper delete into listener calls, and on success it passes back
 * the id it was created with.
 */
package co.jaldera.showshow.wallpaper.cache;

import co.jaldera.base.net.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperDeleteCallback extends HttpCallback {

	private final WallpaperDeleteListener listener;
	final WallpaperListRequest owner;
	private final int wallpaperId;

	public WallpaperDeleteCallback(
			WallpaperListRequest wallpaperlistrequest,
			WallpaperDeleteListener wallpaperdeletelistener, int i) {
		owner = wallpaperlistrequest;
		listener = wallpaperdeletelistener;
		wallpaperId = i;
	}

	@Override
	public final void onCallback(String s) {
		try {
			JSONObject jsonobject = new JSONObject(s);
			boolean flag = jsonobject.has("code");
			if (flag) {
				// Only code 1 counts as success; any other code, or a reply with no code, is
				// reported as an error.
				int code = jsonobject.getInt("code");
				if (code == 1)
					listener.onDeleteWallpaper(wallpaperId);
				else
					listener.onDeleteError();
			} else {
				listener.onDeleteError();
			}
		} catch (JSONException jsonexception) {
			// When the JSON cannot be parsed it is only logged, and the listener gets no call.
			jsonexception.printStackTrace();
		}
	}

	@Override
	public final void onFail() {
		listener.onDeleteError();
	}
}
