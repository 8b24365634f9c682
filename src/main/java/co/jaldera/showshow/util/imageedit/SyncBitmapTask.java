/*
 * Runs on a worker thread and hands the current bitmap to the handler thread for display. It waits
 * until that is done, then calls the editor's onComplete.
 */
package co.jaldera.showshow.util.imageedit;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class SyncBitmapTask implements Runnable {
	final ImageEditor owner;

	SyncBitmapTask(final ImageEditor owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		final CountDownLatch latch = new CountDownLatch(1);
		final Bitmap bitmap = this.owner.bitmap;
		this.owner.handler.post(new BitmapSwapTask(this, bitmap, latch));
		try {
			// This blocks until BitmapSwapTask counts down. It must not run on the handler's own
			// thread, or the posted task could never run.
			latch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		this.owner.onComplete.run();
	}

}
