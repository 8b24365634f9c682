/*
 * HTTP callback tied to a RecomGameFragment; its result and failure handlers both do nothing.
 */
package co.jaldera.showshow.recomgame;

import co.jaldera.base.net.http.HttpCallback;

final class InstallTaskCallback extends HttpCallback {
	final RecomGameFragment fragment;

	InstallTaskCallback(RecomGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCallback(String text) {

	}

	@Override
	public final void onFail() {
	}

}
