/*
 * Receives the reply to the ad click report sent by showAD and ignores both the response and
 * failure, so the report never changes what the click does.
 */
package co.jaldera.showshow.download;

import co.jaldera.base.net.http.HttpCallback;

final class StatCallback extends HttpCallback{
	
	final AppListAdapter adapter;
	StatCallback(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCallback(String xml) {
	}

	@Override
	public void onFail() {
	}

}
