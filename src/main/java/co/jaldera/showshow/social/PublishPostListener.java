/*
 * Publishing callbacks in order: start, then for each image an upload start and progress
 * percentages, then one failure or success. Codes 2 to 5 mark the input checks PublishPostTask
 * runs before any network call. Code 0 covers server and upload failures, with the two message
 * constants as their texts.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface PublishPostListener extends TaskMarker {

	final PublishPostListener EMPTY = new NoOpPublishPostListener();

	public final static String ERROR_MESSAGE_SERVER = "网络加载失败，请重新发表";
	public final static String ERROR_MESSAGE_UPLOAD_IMAGE = "上传图片失败";
	public final static int ERROR_CODE_TITLE_EMPTY = 2;
	public final static int ERROR_CODE_TITLE_LENGTH = 3;
	public final static int ERROR_CODE_CONTENT_EMPTY = 4;
	public final static int ERROR_CODE_CONTENT_LENGTH = 5;
	public final static int ERROR_CODE_UNKNOWN = 0;

	void onStartPublishPost();

	void onStartUploadImage(int totalImages, int currentImage);

	void onUploadingImage(int percent, int totalImages, int currentImage);

	void onFailPublishPost(int errorCode, String message);

	void onSuccessPublishPost(String postId, int aquiredCoins,
			int aquiredCharm, int newLevel);

}
