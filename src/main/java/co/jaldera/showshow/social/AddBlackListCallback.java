/*
 * Turns the HTTP reply of an add-to-blacklist request into calls on the owning AddBlackListTask's
 * listener, then signals the task complete on both the reply path and the failure path.
 */
package co.jaldera.showshow.social;

import android.util.Log;

import co.jaldera.base.net.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class AddBlackListCallback extends HttpCallback {
	final AddBlackListTask task;
	
	AddBlackListCallback(AddBlackListTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			Log.i("content", "content:" + result);
			int code = jsonObject.getInt("code");
			// Codes 1 and 0 both report completion and pass the code itself, so the listener tells
			// them apart; any other code, or an unparseable reply, reports failure with an empty
			// message.
			if (code == 1) {
				this.task.listener.onCompleteAddBlackList(code);
			} else {
				if (code == 0) {
					this.task.listener.onCompleteAddBlackList(code);
				} else {
					this.task.listener.onFailAddBlackList("");
				}
			}
		} catch (JSONException e) {
            e.printStackTrace();
			this.task.listener.onFailAddBlackList("");
		}
		
		task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		this.task.listener.onFailAddBlackList("");
		this.task.dispatchOnExecuteCompleteEvent();
	}

}
