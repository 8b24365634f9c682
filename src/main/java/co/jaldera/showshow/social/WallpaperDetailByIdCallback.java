/*
 * Turns the detail-by-id reply into a ShowDetail for the listener, or into a failure message, and
 * then ends the task.
 */
package co.jaldera.showshow.social;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.model.show.ShowDetail;

final class WallpaperDetailByIdCallback extends HttpCallback {
	final WallpaperDetailByIdFetcher fetcher;

	WallpaperDetailByIdCallback(WallpaperDetailByIdFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void onCallback(String responseString) {
		// Only a non-null reply whose JSON "code" is 1 is parsed. A null reply, another code,
		// malformed JSON or a missing code all report "nonet".
		try {
			if (responseString != null) {
				JSONObject jsonObject = new JSONObject(responseString);
				int code = jsonObject.getInt("code");
				if (code == 1) {
					Context context = ContextHolder.appContext;
					ShowDetail detail = ShowDetail.parse(responseString);
					this.fetcher.listener.onCompletedFetchDetailData(detail);
				} else {
					this.fetcher.listener.onFailFetchDetailData("nonet");
				}

			} else {
				this.fetcher.listener.onFailFetchDetailData("nonet");
			}
		} catch (JSONException e) {
			this.fetcher.listener.onFailFetchDetailData("nonet");
			e.printStackTrace();
		}

		this.fetcher.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		// A network failure reports "fail" instead, so listeners can tell it apart from a bad
		// reply.
		this.fetcher.listener.onFailFetchDetailData("fail");
		this.fetcher.dispatchOnExecuteCompleteEvent();
	}

}
