/*
 * HTTP callback handed to AppDetailTask after a completed download; both the result text and a
 * failure are ignored.
 */
package co.jaldera.showshow.recomgame;

import co.jaldera.base.net.http.HttpCallback;

final class DownloadTaskManager extends HttpCallback {
	final ActRecomGame activity;

	DownloadTaskManager(ActRecomGame activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallback(String text) {
	}

	@Override
	public final void onFail() {
	}
}
