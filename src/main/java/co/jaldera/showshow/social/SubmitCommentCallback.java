/*
 * Reads the reply of a comment submission and reports it to SubmitCommentTask's listener. Code 1
 * yields success with reward counts and a broadcast asking for resource counts to update; other
 * codes yield failure with the decoded server message. A transport failure reports code -1 with a
 * fixed message, and completion is dispatched on every path.
 */
package co.jaldera.showshow.social;

import android.content.Intent;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.global.CommonUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitCommentCallback extends HttpCallback {
	final SubmitCommentTask task;
	
	SubmitCommentCallback(SubmitCommentTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == 1) {
				// The rewards stay 0 unless rewardCode is 1, and the level count is read only when
				// the levelUp check also succeeds; for example, a reward without levelUp gives
				// (coin, charm, 0).
				int coin = 0;
				int charm = 0;
				int level = 0;

                if (SubmitCommentTask.isRewardCode(result)) {
                    coin = CommonUtils.getRewardCount("coin", result);
                    charm = CommonUtils.getRewardCount("charm", result);
                    if (CommonUtils.isSuccessResult("levelUp", null, result)) {
                        level = CommonUtils.getRewardCount("level", result);
                    }
                }
				this.task.listener.onSuccessSubmitComment(coin, charm, level);
				
				// The broadcast is sent after the listener call, with no extras, to any receiver
				// of updateResourceCount.
				Intent intent = new Intent();
				intent.setAction("co.jaldera.showshow.updateResourceCount");
				ContextHolder.appContext.sendBroadcast(intent);
			} else {
				String message = null;
				if (obj.has("msg")) {
					// The msg field is decoded with the single-argument URLDecoder.decode, which
					// uses the platform default charset; message stays null when msg is absent.
					message = URLDecoder.decode(obj.getString("msg"));
				}
				this.task.listener.onFailSubmitComment(code, message);
			}
		} catch (JSONException e) {
            e.printStackTrace();
		} 
		finally {
			task.dispatchOnExecuteCompleteEvent();
		}
	}

	@Override
	public void onFail() {
		this.task.listener.onFailSubmitComment(-1, "提交数据出错,请稍后重试!");
		this.task.dispatchOnExecuteCompleteEvent();
	}
	
}
