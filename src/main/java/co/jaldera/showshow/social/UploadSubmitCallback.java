/*
 * Reports the submit reply for an edited post with images to the EditPostTask listener, reached
 * through UploadCallback, then completes the task.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

final class UploadSubmitCallback extends HttpCallback {

	final UploadCallback callback;

	UploadSubmitCallback(UploadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCallback(String result) {
		final EditPostTask task = callback.task;
		
		if (!EditPostTask.isSuccessResponse(result)) {
			task.listener.onFailSubmitEditedPost(5,
			        EditPostTask.parseErrorMessage(result));
		} else {
			task.listener.onFinishSubmitEditedPost(task.boardId);
		}
		callback.task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		final EditPostTask task = callback.task;
		
		// isSuccessResponse(null) is false, so a network failure always reports code 5 with the
		// fixed fallback message.
		if (!EditPostTask.isSuccessResponse(null)) {
			task.listener.onFailSubmitEditedPost(5,
			        EditPostTask.parseErrorMessage(null));
		} else {
			task.listener.onFinishSubmitEditedPost(task.boardId);
		}
		callback.task.dispatchOnExecuteCompleteEvent();
	}

}
