/*
 * Handles the result of one image upload in EditPostTask's chain. It records the server id, then
 * either starts the next upload or hands the full path-to-id map to the final ObjectCallback.
 */
package co.jaldera.showshow.social;

import java.util.HashMap;
import java.util.Queue;

import cn.seltavex.framework.callback.ObjectCallback;
import cn.seltavex.framework.callback.ResultCallback;

final class ImageUploadResultCallback implements ResultCallback {

	final EditPostTask task;

	private final ObjectCallback callback;

	private final String imagePath;

	private final Queue pendingImages;

	ImageUploadResultCallback(EditPostTask task, ObjectCallback callback,
	        String imagePath, Queue pendingImages) {
		this.task = task;
		this.callback = callback;
		this.imagePath = imagePath;
		this.pendingImages = pendingImages;
	}

	@Override
	public void onReceiveResult(boolean success, String result) {
		// A failure stops the chain: the remaining queue is left untouched, and the final callback
		// gets false with an empty map.
		if (!success) {
			callback.onReceiveResult(false, new HashMap());
		} else {
			task.uploadState.uploadedPaths.put(imagePath, UploadState
			        .extractId(result));
			task.uploadState.uploaded++;

			boolean complete = false;
			// With total 2, the first success makes uploaded 1 and starts the next upload; the
			// second makes it 2 and completes.
			if (task.uploadState.uploaded >= task.uploadState.total) {
				complete = true;
			}
			if (complete) {
				callback.onReceiveResult(true, task.uploadState.uploadedPaths);
			} else {
				task.uploadNextImage(pendingImages, callback);
			}
		}
	}

}
