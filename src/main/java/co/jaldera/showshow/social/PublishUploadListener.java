/*
 * Receives the combined outcome of all image uploads for a PublishPostTask. On failure it reports
 * the upload-image error and completes the task. On success it rewrites the post content using the
 * map from local path to uploaded id, then sends the publish request. PublishCallback handles that
 * reply and completes the task.
 */
package co.jaldera.showshow.social;

import java.util.HashMap;
import java.util.List;

import cn.seltavex.framework.callback.ObjectCallback;
import co.jaldera.showshow.category2.PublishPostRequest;
import co.jaldera.showshow.util.attach.ImageHelper;

final class PublishUploadListener implements ObjectCallback {

	final PublishPostTask owner;
	private final ImageHelper userInfo;
	
	PublishUploadListener(PublishPostTask task,ImageHelper helper){
		owner = task;
		this.userInfo=helper;
	}
	
	@Override
	public final void onReceiveResult(boolean success, Object object) {
		// Unchecked cast; UploadResultListener passes a HashMap in both its failure and success
		// calls.
		HashMap<String, String> replaceMap=(HashMap<String, String>) object;
		if (!success) {
			// this item upload fail
			owner.listener.onFailPublishPost(PublishPostListener.ERROR_CODE_UNKNOWN,
					PublishPostListener.ERROR_MESSAGE_UPLOAD_IMAGE);
			owner.dispatchOnExecuteCompleteEvent();
		} else {
			String realContent=userInfo.convertTags(owner.content, replaceMap);
			String userId = owner.userId;
			String title=owner.title;
			List imagePaths=owner.imagePaths;
			new UploadHolder(this);
			PublishPostRequest.create(userId,title,
					realContent,imagePaths).build(new PublishCallback(this));
		}
	}

}
