/*
 * Posted by ActFullScreen.refreshGallery; tells the gallery adapter its data changed and hides the
 * loading view.
 */
package co.jaldera.showshow.global;

import android.view.View;

final class ActFullScreenRefresher implements Runnable {
	final ActFullScreen screen;
	
	ActFullScreenRefresher(final ActFullScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		screen.adapter.notifyDataSetChanged();
		screen.loadingView.setVisibility(View.GONE);
	}
}
