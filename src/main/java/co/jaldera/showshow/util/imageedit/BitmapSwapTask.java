/*
 * Runs on the editor's handler thread to put a new bitmap into the view. It then releases the
 * worker thread that is waiting on the latch.
 */
package co.jaldera.showshow.util.imageedit;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapSwapTask implements Runnable {
	final SyncBitmapTask owner;
	private final Bitmap bitmap;
	private final CountDownLatch latch;

	BitmapSwapTask(final SyncBitmapTask owner, final Bitmap bitmap,
			final CountDownLatch latch) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.latch = latch;
	}

	@Override
	public final void run() {
		// A null bitmap, or the one already shown, is neither set nor recycled. Otherwise the old
		// bitmap is recycled only after the view has the new one.
		if (this.bitmap != this.owner.owner.bitmap && this.bitmap != null) {
			this.owner.owner.view.setImageBitmapResetBase(this.bitmap);
			this.owner.owner.bitmap.recycle();
			this.owner.owner.bitmap = this.bitmap;
		}
		if (owner.owner.view.getScale() == 1.0f) {
			owner.owner.view.center();
		}
		// This countdown must be reached, or SyncBitmapTask stays blocked in await.
		this.latch.countDown();
	}

}
