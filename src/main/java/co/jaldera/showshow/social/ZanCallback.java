/*
 * Reports the reply to a like request to ZanTask's listener, then dispatches completion.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ZanCallback extends HttpCallback {
	final ZanTask task;
	ZanCallback(ZanTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("code");
			// Codes 1 and -1 are both passed to onCompleteZan, so the listener tells them apart.
			// Other codes call onNoLogin when no user is logged in or when the code is -98.
			if (code == 1 || code == -1) {
				this.task.listener.onCompleteZan(code);
			} else {
				LDUserInfo infoHolder = LDUserInfo.getInstance();
				if (infoHolder == null || !infoHolder.isLogin() || jsonObject.getInt("code") == -98) {
					this.task.listener.onNoLogin();
				}
			}
		} catch (JSONException e) {
            e.printStackTrace();
			this.task.listener.onFailZan("提交数据出错!");
		}
		task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		this.task.listener.onFailZan("提交数据出错!");
		task.dispatchOnExecuteCompleteEvent();
	}

}
