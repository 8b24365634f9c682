/*
 * Asks the api service to delete one wallpaper by its numeric id. The id is stored at construction
 * and turned into decimal text in build(), which adds it to getBaseParams(true) and sends it.
 * getRequestUrl() returns null.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

public final class WallpaperDeleteRequest2 extends ApiRequest implements ApiRequest2 {
	private long wallpaperId;

	public WallpaperDeleteRequest2(long wallpaperId) {
		this.wallpaperId = wallpaperId;
	}

	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(true);
		// String.valueOf gives the plain decimal form, so an id of 1024 is sent as "1024".
		params.put("id", String.valueOf(wallpaperId));

		return HttpRequests.send("http://api.service.example/wallpaper/delete", params, generateResponseHandleWrapper(callback, this));
	}

	@Override
	public final String getRequestUrl() {
		return null;
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
