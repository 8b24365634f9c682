/*
 * Final step of an edited post with images. It receives the path-to-id map from the upload chain,
 * rewrites the image tags in the task content with those ids, and submits the post, whose reply
 * goes to UploadSubmitCallback.
 */
package co.jaldera.showshow.social;

import java.util.HashMap;

import co.jaldera.showshow.category2.EditPostRequest;
import co.jaldera.showshow.util.attach.ImageHelper;
import cn.seltavex.framework.callback.ObjectCallback;

final class UploadCallback implements ObjectCallback {

	final EditPostTask task;

	private final ImageHelper imageUploader;

	UploadCallback(EditPostTask task, ImageHelper imageUploader) {
		this.task = task;
		this.imageUploader = imageUploader;
	}

	@Override
	public void onReceiveResult(boolean success, Object attachments) {

		final HashMap imageInfo = (HashMap) attachments;

		//upload image failed.
		if (!success) {
			// An upload failure reports code 5 with a fixed message and ends the task without
			// submitting.
			task.listener.onFailSubmitEditedPost(5,"上传图片失败");
			task.dispatchOnExecuteCompleteEvent();
			return;
		}

		//replace image tags with ids.
		final String editedContent = imageUploader.convertTags(task.content,
		        imageInfo);

		//now, submit the edited post.
		new UploadCallbackRef(this);
		EditPostRequest
		        .create(task.boardId, task.title, editedContent,
		                task.imagePaths).build(new UploadSubmitCallback(this));
	}

}
