package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface EditPostListener extends TaskMarker {

	/**
	 * order is the 1-based index of the image being uploaded, out of imageTotalCount.
	 */
	void onStartUploadImage(int imageTotalCount, int order);

	void onUploadingImage(int percentage, int imageTotalCount,
	        int order);

	/**
	 * Called first, so it also precedes every validation failure.
	 */
	void onStartSubmitEditedPost();

	/**
	 * @param result
	 *            Identify how operation result is.
	 * @param errMsg
	 *            The error message, may be <code>null</code>.
	 */
	void onFailSubmitEditedPost(int result, String errMsg);

	void onFinishSubmitEditedPost(String boardId);
	
	EditPostListener NO_OP = new NoOpEditPostListener();
	
}
