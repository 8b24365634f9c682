/*
 * Receives the result of the ad click-statistics request sent by the download button; both success
 * and failure are ignored.
 */
package co.jaldera.showshow.download;

import co.jaldera.base.net.http.HttpCallback;

final class DownloadInstallCallback extends HttpCallback {
	
	final DownloadListAdapter adapter;
	
	DownloadInstallCallback(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCallback(String result) {
	}

	@Override
	public final void onFail() {
	}
}
