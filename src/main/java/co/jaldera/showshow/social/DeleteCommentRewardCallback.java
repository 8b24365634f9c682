/*
 * Turns the server reply to a comment deletion with reward into calls on the task's listener. A
 * successful reply reports the coin and charm rewards, or zeros when rewardCode is not a success.
 * A failed reply reports its error code. A network failure reports a message. Completion is
 * dispatched after every one of these outcomes.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.global.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除评论获得奖励的接口回调类
 */
final class DeleteCommentRewardCallback extends HttpCallback {
	final KeyValueRequestTask task;
	
	DeleteCommentRewardCallback(KeyValueRequestTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String json) {
		// Stays -3 if the reply is not JSON or has no integer code, so onFailDelete still receives
		// a value.
		int code = -3;
		try {
			JSONObject obj = new JSONObject(json);
			code = obj.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (ResponseParser.isSuccess(json)) {
			String path = "rewardCode";
			String def = "";
			if (CommonUtils.isSuccessResult(path, def, json)) {
				path = "coin";
				int accBuffer = CommonUtils.getRewardCount(path, json);
				
				path = "charm";
				int charmCount = CommonUtils.getRewardCount(path, json);
				
				task.listener.onCompletedDeleteComment(accBuffer, charmCount, task.mode);
			} else {
				// The deletion succeeded but no reward was granted, so 0 coins and 0 charm are
				// reported.
				task.listener.onCompletedDeleteComment(0, 0, task.mode);
			}
		} else {
			task.listener.onFailDelete(code);
		}
		// Runs after every branch, so the task's completion event fires exactly once per reply.
		task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		task.listener.onFailDeleteComment("网络异常,请稍后重试!");
		task.dispatchOnExecuteCompleteEvent();
	}
}
