/*
 * Receives the publish reply after images were uploaded, reaching the task through the upload
 * listener's owner. Reply and failure, with null as no reply, both go through handlePublishResult
 * before completion.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

final class PublishCallback extends HttpCallback {
	
	final PublishUploadListener owner;
	
	PublishCallback(PublishUploadListener listener){
		super();
		this.owner=listener;
	}

	@Override
	public final void onCallback(String json) {
		PublishPostTask.handlePublishResult(owner.owner, json);
		owner.owner.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public final void onFail() {
		PublishPostTask.handlePublishResult(owner.owner, null);
		owner.owner.dispatchOnExecuteCompleteEvent();
	}
}
