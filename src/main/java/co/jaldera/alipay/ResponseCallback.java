/*
 * Receives the prepay reply for ActivityPayStarter and moves both outcomes onto the activity's UI
 * thread. A response goes to ResponseDecoder with its body, and a failure goes to FailRunnable.
 */
package co.jaldera.alipay;

import co.jaldera.base.net.http.HttpCallback;

final class ResponseCallback extends HttpCallback {
	
	final ActivityPayStarter	parent;

	ResponseCallback(ActivityPayStarter activityPayStarter) {
		this.parent = activityPayStarter;
	}

	@Override
	public final void onCallback(String response) {
		parent.activity.runOnUiThread(new ResponseDecoder(this, response));
	}

	@Override
	public final void onFail() {
		parent.activity.runOnUiThread(new FailRunnable(this));
	}

}
