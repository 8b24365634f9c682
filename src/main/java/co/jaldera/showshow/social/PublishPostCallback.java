/*
 * Receives the publish reply when no images were uploaded. It passes the reply, or null on
 * transport failure, to handlePublishResult and then completes the task.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

final class PublishPostCallback extends HttpCallback {
	
	final PublishPostTask owner;
	
	PublishPostCallback(PublishPostTask owner){
		super();
		this.owner=owner;
	}

	@Override
	public final void onCallback(String json) {
		PublishPostTask.handlePublishResult(owner, json);
		owner.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public final void onFail() {
		PublishPostTask.handlePublishResult(owner, null);
		owner.dispatchOnExecuteCompleteEvent();
	}


}
