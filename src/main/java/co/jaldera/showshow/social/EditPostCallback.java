/*
 * Turns the server reply to a post submitted without images into EditPostListener calls, then
 * completes the task.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

final class EditPostCallback extends HttpCallback {

	final EditPostTask task;

	EditPostCallback(EditPostTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		
		if (!EditPostTask.isSuccessResponse(result)) {
			task.listener.onFailSubmitEditedPost(5,
			        EditPostTask.parseErrorMessage(result));
		} else {
			task.listener.onFinishSubmitEditedPost(task.boardId);
		}
		task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		
		// isSuccessResponse(null) is false, so a network failure always reports code 5 with
		// parseErrorMessage's fixed fallback text.
		if (!EditPostTask.isSuccessResponse(null)) {
			task.listener.onFailSubmitEditedPost(5,
			        EditPostTask.parseErrorMessage(null));
		} else {
			task.listener.onFinishSubmitEditedPost(task.boardId);
		}
		task.dispatchOnExecuteCompleteEvent();
	}

}
