/*
 * Callback for the ad click statistic request; it keeps its DownloadNotification but ignores both
 * response and failure.
 */
package co.jaldera.showshow.view;

import co.jaldera.base.net.http.HttpCallback;

final class StatCallback extends HttpCallback {

	final DownloadNotification owner;

	StatCallback(DownloadNotification owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(String response) {

	}

	@Override
	public void onFail() {

	}

}
