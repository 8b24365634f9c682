/*
 * Ignores every edit-post notification, including upload progress and submit results, so
 * EditPostTask can call its listener without null checks; it backs EditPostListener.NO_OP.
 */
package co.jaldera.showshow.social;

final class NoOpEditPostListener implements EditPostListener {

	@Override
	public void onFailSubmitEditedPost(int result, String errMsg) {}

	@Override
	public void onFinishSubmitEditedPost(String boardId) {}

	@Override
	public void onStartSubmitEditedPost() {}

	@Override
	public void onStartUploadImage(int imageTotalCount, int order) {}

	@Override
	public void onUploadingImage(int percentage, int imageTotalCount,
	        int order) {}

}
