/*
 * Runnable meant for a background thread. It waits three seconds, then calls refreshGallery on the
 * adapter's screen; an interrupt during the wait skips the refresh.
 */
package co.jaldera.showshow.global;

final class DelayedHideTask implements Runnable {
	
	final ImageGalleryAdapter adapter;
	
	DelayedHideTask(ImageGalleryAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(3000);
			adapter.screen.refreshGallery();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
}
