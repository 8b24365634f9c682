/*
 * Handles the result of one image upload in a PublishPostTask. A failure hands false and an empty
 * map to the combined callback at once, and later images stay unsent. A success counts the image
 * and stores its id under its path. It then either finishes with the full id map once done reaches
 * total or starts the next upload.
 */
package co.jaldera.showshow.social;

import java.util.HashMap;
import java.util.Queue;

import cn.seltavex.framework.callback.ObjectCallback;
import cn.seltavex.framework.callback.ResultCallback;

final class UploadResultListener implements ResultCallback {

	final PublishPostTask owner;
	private final ObjectCallback callback;
	private final String imagePath;
	private final Queue queue;

	UploadResultListener(PublishPostTask task, ObjectCallback callback,
			String imagePath,Queue queue) {
		owner = task;
		this.callback = callback;
		this.imagePath = imagePath;
		this.queue = queue;
	}

	@Override
	public final void onReceiveResult(boolean success, String json) {
		if (!success) {
			callback.onReceiveResult(false, new HashMap());
		} else {
			owner.uploadState.done++;
			// Stores "-1" when the reply holds no readable id.
			owner.uploadState.uploadedIds.put(imagePath,UploadState2.parseImageId(json));
			
			if (owner.uploadState.done >= owner.uploadState.total) {
				callback.onReceiveResult(true, owner.uploadState.uploadedIds);
			} else {
				owner.uploadImages(queue, callback);
			}
		}
	}

}
