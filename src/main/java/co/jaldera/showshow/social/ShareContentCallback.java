/*
 * Reads the share link from the reply for the ShareContentTask listener, then completes the task.
 */
package co.jaldera.showshow.social;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;

final class ShareContentCallback extends HttpCallback {

	final ShareContentTask task;

	ShareContentCallback(ShareContentTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		try {
			final JSONObject json = new JSONObject(result);
			final int code = json.getInt("code");
			// Only code 1 succeeds, and the link is taken from the downurl field; any other code
			// is reported as failure.
			if (code == 1) {
				final String shareContent = json.getString("downurl");
				task.listener.onSuccessFetchMaterialShareContent(shareContent);
			} else {
				task.listener.onFailFetchMaterialShareContent();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			task.listener.onFailFetchMaterialShareContent();
		} finally {
			task.dispatchOnExecuteCompleteEvent();
		}
	}

	@Override
	public void onFail() {
		task.listener.onFailFetchMaterialShareContent();
		task.dispatchOnExecuteCompleteEvent();
	}

}
